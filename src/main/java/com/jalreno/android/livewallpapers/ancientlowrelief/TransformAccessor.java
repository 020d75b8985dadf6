/*
 * Lets the tween engine read and write the position, direction and up vectors of a c.b.a.e.a_2
 * target through flat float arrays.
 */
package com.jalreno.android.livewallpapers.ancientlowrelief;

/**
 * Tween types 1 to 3 each map to one of position, direction or up as three floats. Type 4 packs
 * all three as nine floats, in the order position, direction, up.
 */
public class TransformAccessor implements aurelienribon.tweenengine.TweenAccessor<c.b.a.e.a_2> {

	@Override
	public int getValues(c.b.a.e.a_2 target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case 1:
			returnValues[0] = target.position.x;
			returnValues[1] = target.position.y;
			returnValues[2] = target.position.z;
			return 3;
		case 2:
			returnValues[0] = target.direction.x;
			returnValues[1] = target.direction.y;
			returnValues[2] = target.direction.z;
			return 3;
		case 3:
			returnValues[0] = target.up.x;
			returnValues[1] = target.up.y;
			returnValues[2] = target.up.z;
			return 3;
		case 4:
			returnValues[0] = target.position.x;
			returnValues[1] = target.position.y;
			returnValues[2] = target.position.z;
			returnValues[3] = target.direction.x;
			returnValues[4] = target.direction.y;
			returnValues[5] = target.direction.z;
			returnValues[6] = target.up.x;
			returnValues[7] = target.up.y;
			returnValues[8] = target.up.z;
			return 9;			
		default:
			return -1;
		}
	}

	@Override
	public void setValues(c.b.a.e.a_2 target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 1:
			target.position.set(newValues[0], newValues[1], newValues[2]);
			break;
		case 2:
			target.direction.set(newValues[0], newValues[1], newValues[2]);
			break;
		case 3:
			target.up.set(newValues[0], newValues[1], newValues[2]);
			break;
		case 4:
			target.position.set(newValues[0], newValues[1], newValues[2]);
			target.direction.set(newValues[3], newValues[4], newValues[5]);
			target.up.set(newValues[6], newValues[7], newValues[8]);
			break;
		}
	}
}
