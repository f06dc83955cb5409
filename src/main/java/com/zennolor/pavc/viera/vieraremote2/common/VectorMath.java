/*
 * Static helpers for 2-D vectors stored as float arrays, using only indexes 0 and 1. Methods with
 * a result array write into it instead of allocating.
 */
package com.zennolor.pavc.viera.vieraremote2.common;

public class VectorMath {
	
	public static double degToRad = Math.PI / 180;
	public static double radToDeg = 180 / Math.PI;
	
	public static float length(float[] v){
		return (float) Math.sqrt(v[0]*v[0] +v[1]*v[1]);
	}
	
	public static float dot(float v[], float w[]){
		return v[0]*w[0] + v[1]*w[1];
	}
	
	public static void subtract(float[] result, float[] v, float[]w){
		result[0] = v[0] - w[0];
		result[1] = v[1] - w[1];
	}
	public static void average(float[] result, float[][] points){
		result[0] = 0.0f;
		result[1] = 0.0f;
		for(float[] p: points){
			result[0] += p[0];
			result[1] += p[1];
		}
		// An empty points array gives 0/0, so both components become NaN.
		result[0] /= points.length;
		result[1] /= points.length;
	}
	
	public static float[] createVector(){
		return new float[2];
	}
	public static float[] vectorOf(float x, float y){
		return new float[]{x,y};
	}
	
	public static float cross(float[] v, float[]w){
		return v[0]*w[1] - v[1]*w[0];
	}
	
	/**
	 * Signed angle in radians: acos of the normalised dot product, negated when the cross product
	 * is negative. For example, v=(1,0) and w=(0,1) give dot 0, acos 0 = π/2 and cross 1, so the
	 * result is +π/2.
	 */
	public static double angleBetween(float[] v, float[] w){
		float vl = length(v), wl = length(w);
		double cos = dot(v,w)/(vl*wl) ;
		double rad = Math.acos(cos);
		boolean clockwise = cross(v, w) >= 0;
		rad = clockwise ? rad : -rad;
		return rad;
	}
	
	public static void copy(float[] dst, float[] src){
		dst[0] = src[0];
		dst[1] = src[1];
	}
	
	public static float distance(float[] p, float[] q){
		float d0 = p[0] - q[0];
		float d1 = p[1] - q[1];
		return (float) Math.sqrt(d0*d0 + d1*d1);
	}

}
