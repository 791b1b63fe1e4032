/* Stand-in for libmvc, the native 3D face capture / reconstruction / rendering engine of com.syvitec.mvclib (JNI, no GL). */
/*
 * Plain replacement: the capture keeps a 64x64 luminance grid averaged over the captured frames;
 * reconstruction packs that grid as the model ("MVCF" header + grid) and a BMP thumbnail of it;
 * the renderer keeps the model and style it was given and draws nothing; the screenshot is a BMP
 * of the model's grid (tinted once a style is applied); labels sit at fixed face points.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define GRID 64
#define HEADER 26

static unsigned int lumaSum[GRID * GRID]; /* summed grid of the captured frames */
static unsigned int phaseFrames[4];       /* frames per capture phase (middle to left ...) */
static unsigned int frames;
static int camWidth, camHeight;
static unsigned char model[GRID * GRID];  /* grid of the model in use */
static int styleApplied;

static jobject result(JNIEnv *env, const char *name)
{
    jclass cls = (*env)->FindClass(env, "com/syvitec/mvclib/MVCReturnInfo");
    jfieldID fid = (*env)->GetStaticFieldID(env, cls, name, "Lcom/syvitec/mvclib/MVCReturnInfo;");
    return (*env)->GetStaticObjectField(env, cls, fid);
}

static void put32(unsigned char *p, unsigned int v)
{
    p[0] = v & 0xff; p[1] = (v >> 8) & 0xff; p[2] = (v >> 16) & 0xff; p[3] = (v >> 24) & 0xff;
}

/* A 24-bit BMP of a grid, each cell scale x scale pixels; tint raises the red channel. */
static jbyteArray bmp(JNIEnv *env, const unsigned char *grid, int scale, int tint)
{
    int w = GRID * scale, h = GRID * scale, row = (w * 3 + 3) & ~3, size = 54 + row * h;
    unsigned char *b = calloc(size, 1);
    b[0] = 'B'; b[1] = 'M';
    put32(b + 2, size); put32(b + 10, 54); put32(b + 14, 40);
    put32(b + 18, w); put32(b + 22, h);
    b[26] = 1; b[28] = 24;
    put32(b + 34, row * h); put32(b + 38, 2835); put32(b + 42, 2835);
    for (int y = 0; y < h; y++) {
        unsigned char *p = b + 54 + (h - 1 - y) * row; /* rows bottom-up */
        for (int x = 0; x < w; x++) {
            int g = grid[(y / scale) * GRID + x / scale];
            p[x * 3] = g;
            p[x * 3 + 1] = g;
            p[x * 3 + 2] = g + tint > 255 ? 255 : g + tint;
        }
    }
    jbyteArray a = (*env)->NewByteArray(env, size);
    (*env)->SetByteArrayRegion(env, a, 0, size, (const jbyte *) b);
    free(b);
    return a;
}

JNIEXPORT void JNICALL Java_com_syvitec_mvclib_MVCAssetLoader_setEnv(JNIEnv *env, jclass cls)
{
}

JNIEXPORT jobject JNICALL Java_com_syvitec_mvclib_MVCFace3D_createFace3D(JNIEnv *env, jclass cls, jobject handle)
{
    memset(model, 128, sizeof model);
    return result(env, "kNoError");
}

JNIEXPORT jobject JNICALL Java_com_syvitec_mvclib_MVCFace3D_destoryFace3D(JNIEnv *env, jclass cls, jobject handle)
{
    return result(env, "kNoError");
}

/* Starts a capture with the preview size the Java side put into the handle. */
JNIEXPORT jobject JNICALL Java_com_syvitec_mvclib_MVCFace3D_startNewFaceCaptureNative(JNIEnv *env, jclass cls, jobject handle)
{
    jclass hc = (*env)->GetObjectClass(env, handle);
    (*env)->MonitorEnter(env, handle);
    camWidth = (*env)->GetIntField(env, handle, (*env)->GetFieldID(env, hc, "camWidth", "I"));
    camHeight = (*env)->GetIntField(env, handle, (*env)->GetFieldID(env, hc, "camHeight", "I"));
    memset(lumaSum, 0, sizeof lumaSum);
    memset(phaseFrames, 0, sizeof phaseFrames);
    frames = 0;
    (*env)->MonitorExit(env, handle);
    return result(env, "kNoError");
}

/*
 * Adds a frame (phase num 0..3) to the grid. Its first bytes are the luminance plane of the
 * portrait preview (camHeight wide, camWidth high); a frame of another size is read as a square.
 */
JNIEXPORT jobject JNICALL Java_com_syvitec_mvclib_MVCFace3D_newFaceCaptureImage(JNIEnv *env, jclass cls, jobject handle, jbyteArray data, jint num)
{
    if (data == NULL || num < 0 || num > 3) {
        return result(env, "kInvalidArgument");
    }
    jsize len = (*env)->GetArrayLength(env, data);
    int w = camHeight, h = camWidth;
    if (w <= 0 || h <= 0 || (long) w * h > len) {
        for (w = 0; (long) (w + 1) * (w + 1) <= len; w++) {
        }
        h = w;
    }
    if (w <= 0) {
        return result(env, "kInvalidArgument");
    }
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    (*env)->MonitorEnter(env, handle);
    for (int gy = 0; gy < GRID; gy++) {
        for (int gx = 0; gx < GRID; gx++) {
            int x = (2 * gx + 1) * w / (2 * GRID), y = (2 * gy + 1) * h / (2 * GRID);
            lumaSum[gy * GRID + gx] += (unsigned char) bytes[(long) y * w + x];
        }
    }
    phaseFrames[num]++;
    frames++;
    (*env)->MonitorExit(env, handle);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return result(env, "kNoError");
}

JNIEXPORT jobject JNICALL Java_com_syvitec_mvclib_MVCFace3D_validateCaptureImage(JNIEnv *env, jclass cls, jobject handle, jbyteArray data)
{
    if (data == NULL || (*env)->GetArrayLength(env, data) == 0) {
        return result(env, "kDetectFaceNotInPlace");
    }
    return result(env, "kDetectFaceInPlace");
}

/* Fills helper.binaryContent with the model and helper.thumbnailContent with a BMP of it. */
JNIEXPORT jobject JNICALL Java_com_syvitec_mvclib_MVCFace3D_reconstructFaceModel(JNIEnv *env, jclass cls, jobject handle, jobject helper)
{
    unsigned char bin[HEADER + GRID * GRID];
    (*env)->MonitorEnter(env, handle);
    memcpy(bin, "MVCF", 4);
    bin[4] = 1;
    bin[5] = GRID;
    put32(bin + 6, frames);
    for (int i = 0; i < 4; i++) {
        put32(bin + 10 + 4 * i, phaseFrames[i]);
    }
    for (int i = 0; i < GRID * GRID; i++) {
        bin[HEADER + i] = frames ? lumaSum[i] / frames : 128;
    }
    (*env)->MonitorExit(env, handle);
    jclass hc = (*env)->GetObjectClass(env, helper);
    jbyteArray content = (*env)->NewByteArray(env, sizeof bin);
    (*env)->SetByteArrayRegion(env, content, 0, sizeof bin, (const jbyte *) bin);
    (*env)->SetObjectField(env, helper, (*env)->GetFieldID(env, hc, "binaryContent", "[B"), content);
    (*env)->SetObjectField(env, helper, (*env)->GetFieldID(env, hc, "thumbnailContent", "[B"), bmp(env, bin + HEADER, 2, 0));
    return result(env, "kNoError");
}

/* Takes the grid of a model made here; other model bytes show as a flat grey. */
JNIEXPORT jobject JNICALL Java_com_syvitec_mvclib_MVCFace3D_useFaceModel(JNIEnv *env, jclass cls, jobject handle, jbyteArray data)
{
    if (data == NULL) {
        return result(env, "kInvalidArgument");
    }
    jsize len = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    (*env)->MonitorEnter(env, handle);
    if (len >= HEADER + GRID * GRID && memcmp(bytes, "MVCF", 4) == 0) {
        memcpy(model, bytes + HEADER, sizeof model);
    } else {
        memset(model, 128, sizeof model);
    }
    (*env)->MonitorExit(env, handle);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return result(env, "kNoError");
}

/* The built-in model: a light oval face on a dark ground. */
JNIEXPORT jobject JNICALL Java_com_syvitec_mvclib_MVCFace3D_useDefaultModelNative(JNIEnv *env, jclass cls, jobject handle)
{
    (*env)->MonitorEnter(env, handle);
    for (int y = 0; y < GRID; y++) {
        for (int x = 0; x < GRID; x++) {
            double dx = (x - GRID / 2.0) / (GRID * 0.32), dy = (y - GRID / 2.0) / (GRID * 0.42);
            model[y * GRID + x] = dx * dx + dy * dy <= 1.0 ? 200 : 60;
        }
    }
    (*env)->MonitorExit(env, handle);
    return result(env, "kNoError");
}

JNIEXPORT jobject JNICALL Java_com_syvitec_mvclib_MVCFace3D_useStyle(JNIEnv *env, jclass cls, jobject handle, jobject cfg)
{
    if (cfg == NULL) {
        return result(env, "kInvalidArgument");
    }
    styleApplied = 1;
    return result(env, "kNoError");
}

JNIEXPORT jobject JNICALL Java_com_syvitec_mvclib_MVCFace3D_useDefaultStyleNative(JNIEnv *env, jclass cls, jobject handle)
{
    styleApplied = 1;
    return result(env, "kNoError");
}

/* Draws nothing: no GL is used. */
JNIEXPORT jobject JNICALL Java_com_syvitec_mvclib_MVCGLViewRenderer_render(JNIEnv *env, jclass cls, jobject handle, jobject view,
        jboolean reload, jfloat accumulateRotationX, jintArray rect)
{
    return result(env, "kNoError");
}

/* The face points of a category ("佩饰", "彩妆", "底妆", "医美"), in view pixels. */
JNIEXPORT jobjectArray JNICALL Java_com_syvitec_mvclib_MVCGLView_getLabelLocations(JNIEnv *env, jclass cls, jobject handle,
        jint viewWidth, jint viewHeight, jstring encoding)
{
    static const struct { const char *category, *id, *label; float x, y; } points[] = {
        {"佩饰", "accessory-ear", "耳饰", 0.18f, 0.55f},
        {"彩妆", "makeup-eyes", "眼影", 0.36f, 0.45f},
        {"彩妆", "makeup-cheek", "腮红", 0.68f, 0.58f},
        {"彩妆", "makeup-lips", "口红", 0.50f, 0.70f},
        {"底妆", "base-face", "粉底", 0.50f, 0.55f},
        {"医美", "aesthetic-nose", "鼻梁", 0.52f, 0.52f},
    };
    int n = sizeof points / sizeof points[0], count = 0;
    const char *category = encoding ? (*env)->GetStringUTFChars(env, encoding, NULL) : "";
    for (int i = 0; i < n; i++) {
        count += strcmp(points[i].category, category) == 0;
    }
    jclass lc = (*env)->FindClass(env, "com/syvitec/mvclib/MVCLabelData");
    jmethodID init = (*env)->GetMethodID(env, lc, "<init>", "()V");
    jobjectArray labels = (*env)->NewObjectArray(env, count, lc, NULL);
    for (int i = 0, k = 0; i < n; i++) {
        if (strcmp(points[i].category, category) != 0) {
            continue;
        }
        jobject label = (*env)->NewObject(env, lc, init);
        (*env)->SetObjectField(env, label, (*env)->GetFieldID(env, lc, "uniqueId", "Ljava/lang/String;"), (*env)->NewStringUTF(env, points[i].id));
        (*env)->SetObjectField(env, label, (*env)->GetFieldID(env, lc, "label", "Ljava/lang/String;"), (*env)->NewStringUTF(env, points[i].label));
        (*env)->SetFloatField(env, label, (*env)->GetFieldID(env, lc, "locX", "F"), points[i].x * viewWidth);
        (*env)->SetFloatField(env, label, (*env)->GetFieldID(env, lc, "locY", "F"), points[i].y * viewHeight);
        (*env)->SetObjectArrayElement(env, labels, k++, label);
        (*env)->DeleteLocalRef(env, label);
    }
    if (encoding) {
        (*env)->ReleaseStringUTFChars(env, encoding, category);
    }
    return labels;
}

/* A BMP of the model in use. */
JNIEXPORT jbyteArray JNICALL Java_com_syvitec_mvclib_MVCGLView_getScreenshotNative(JNIEnv *env, jclass cls, jobject handle)
{
    (*env)->MonitorEnter(env, handle);
    jbyteArray shot = bmp(env, model, 4, styleApplied ? 40 : 0);
    (*env)->MonitorExit(env, handle);
    return shot;
}
