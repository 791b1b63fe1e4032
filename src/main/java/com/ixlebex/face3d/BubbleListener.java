package com.ixlebex.face3d;

/**
 * Listener a PopupBubble keeps; the bubble calls nothing on it.
 */
public interface BubbleListener {
}
