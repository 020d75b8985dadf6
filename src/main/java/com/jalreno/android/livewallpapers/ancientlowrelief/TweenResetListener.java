package com.jalreno.android.livewallpapers.ancientlowrelief;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * This is the callback of the camera-return tween started in touchUp. That tween locks input until
 * this callback runs.
 */
class TweenResetListener implements TweenCallback {

    final ReliefInputProcessor owner;

    TweenResetListener(ReliefInputProcessor inputProcessor) {
        owner = inputProcessor;
    }

    // When the tween completes the input is unlocked and the tilt is cleared
    @Override
    public void onEvent(int type, BaseTween<?> source) {
        if (type == TweenCallback.COMPLETE) {
            owner.locked = false;
            ReliefInputProcessor.tiltX = 0.0F;
            ReliefInputProcessor.tiltY = 0.0F;
        }
    }
}
