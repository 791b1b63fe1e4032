// Stand-in for Getui's GTCmdMessage (a command result): the app only logs it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
