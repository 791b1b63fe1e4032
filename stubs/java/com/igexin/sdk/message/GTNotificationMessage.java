// Stand-in for Getui's GTNotificationMessage (a notification push): the app takes no field of it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
