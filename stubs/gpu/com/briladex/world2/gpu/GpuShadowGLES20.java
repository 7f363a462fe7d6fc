package com.briladex.world2.gpu;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

/**
 * Stand-in for the device's GPU, for tests only: shaders compile and link, and glGetString
 * answers, so libGDX can build its batches. Every other GLES20 call stays a no-op.
 */
@Implements(GLES20.class)
public class GpuShadowGLES20 extends ShadowGLES20 {

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), 1);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), 1);
	}

	@Implementation
	protected static String glGetString(int name) {
		return "OpenGL ES 2.0";
	}
}
