package com.jalreno.android.livewallpapers.ancientlowrelief;

/**
 * Tween types 1 to 3 each map to one of a, b or c_4 as three floats. Type 4 packs all three as
 * nine floats, in the order a, b, c_4.
 */
public class TransformAccessor implements b.a.f<c.b.a.e.a_2> {

	@Override
	public int a(c.b.a.e.a_2 target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case 1:
			returnValues[0] = target.a.f;
			returnValues[1] = target.a.g;
			returnValues[2] = target.a.h;
			return 3;
		case 2:
			returnValues[0] = target.b.f;
			returnValues[1] = target.b.g;
			returnValues[2] = target.b.h;
			return 3;
		case 3:
			returnValues[0] = target.c_4.f;
			returnValues[1] = target.c_4.g;
			returnValues[2] = target.c_4.h;
			return 3;
		case 4:
			returnValues[0] = target.a.f;
			returnValues[1] = target.a.g;
			returnValues[2] = target.a.h;
			returnValues[3] = target.b.f;
			returnValues[4] = target.b.g;
			returnValues[5] = target.b.h;
			returnValues[6] = target.c_4.f;
			returnValues[7] = target.c_4.g;
			returnValues[8] = target.c_4.h;
			return 9;			
		default:
			return -1;
		}
	}

	@Override
	public void b(c.b.a.e.a_2 target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 1:
			target.a.d(newValues[0], newValues[1], newValues[2]);
			break;
		case 2:
			target.b.d(newValues[0], newValues[1], newValues[2]);
			break;
		case 3:
			target.c_4.d(newValues[0], newValues[1], newValues[2]);
			break;
		case 4:
			target.a.d(newValues[0], newValues[1], newValues[2]);
			target.b.d(newValues[3], newValues[4], newValues[5]);
			target.c_4.d(newValues[6], newValues[7], newValues[8]);
			break;
		}
	}
}
