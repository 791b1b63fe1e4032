/*
 * Status codes from native calls; the Java wrappers treat only kNoError as success.
 */
package com.syvitec.mvclib;

public enum MVCReturnInfo {
	kNoError,
	kDetectFaceInPlace,
	kDetectFaceNotInPlace,
	kInternalError,
	kOutOfMemory,
	kInvalidArgument,
	kFileNotFound,
	kGLError,
	kSerializationError,
	kDeserializationError,
	kInvalidSettings,
	kUnknown,
}
