/*
 * Exposes ParticleData coordinates to the tween engine by tween type: 1 is x, 2 is y, 3 is z, 4 is
 * x and y, and 5 is x, y and z. ParticleBase registers it for ParticleData, and EmitterParticle
 * tweens offset with type 5.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief.particles;

public class ParticleAccessor implements aurelienribon.tweenengine.TweenAccessor<ParticleData>
{
    /**
     * Copies the selected coordinates into values in x, y, z order and returns how many it wrote,
     * which is how many values the tween interpolates. An unknown type returns -1.
     */
    @Override
    public int getValues(final ParticleData particleData, final int tweenType, final float[] values) {
        switch (tweenType) {
            case 5: {
                values[0] = particleData.getX();
                values[1] = particleData.getY();
                values[2] = particleData.getZ();
                return 3;
            }
            case 4: {
                values[0] = particleData.getX();
                values[1] = particleData.getY();
                return 2;
            }
            case 3: {
                values[0] = particleData.getZ();
                return 1;
            }
            case 2: {
                values[0] = particleData.getY();
                return 1;
            }
            case 1: {
                values[0] = particleData.getX();
                return 1;
            }
            default: {
                return -1;
            }
        }
    }
    
    /**
     * Writes back the same slots that getValues filled, in the same order; an unknown type changes
     * nothing.
     */
    @Override
    public void setValues(final ParticleData particleData, final int tweenType, final float[] values) {
        switch (tweenType) {
            case 5: {
                particleData.setX(values[0]);
                particleData.setY(values[1]);
                particleData.setZ(values[2]);
                break;
            }
            case 4: {
                particleData.setX(values[0]);
                particleData.setY(values[1]);
                break;
            }
            case 3: {
                particleData.setZ(values[0]);
                break;
            }
            case 2: {
                particleData.setY(values[0]);
                break;
            }
            case 1: {
                particleData.setX(values[0]);
                break;
            }
        }
    }
}
