/*
 * Adds nothing to the SDK's PushService; all behaviour is inherited.
 */
package com.ixlebex.face3d.service;

import com.igexin.sdk.PushService;

public class FacePushService extends PushService {
}
