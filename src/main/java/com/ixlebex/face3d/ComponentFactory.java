/*
 * Static factory methods that build the app's dialogs and the ConfirmDialog builder from a Context
 * plus each dialog's listener or data.
 */
package com.ixlebex.face3d;

import android.content.Context;

import java.util.List;

public class ComponentFactory extends UiHelper{

    public static ModelsDialog createModelsDialog(Context context, ModelsDialog.ModelsDialogCallback callback){
        return new ModelsDialog(context, callback);
    }

    public static ShareDialog createShareDialog(Context context, boolean hasDelete, boolean hasDownload,
                                          ShareDialog.ShareDialogListener listener){
        // The constructor takes the listener before the two flags, the reverse of this method's
        // order.
        return new ShareDialog(context, listener, hasDelete, hasDownload);
    }

    public static TagDialog createTagDialog(Context context, TagDialog.TagSelectListener listener, List<TagInfo> popupTagList){
        return new TagDialog(context, listener, popupTagList);
    }

    public static PhotoPickerDialog createPhotoPickerDialog(Context context){
        return new PhotoPickerDialog(context);
    }

    public static ConfirmDialog.Builder createBuilder(Context context){
        return new ConfirmDialog.Builder(context);
    }
}
