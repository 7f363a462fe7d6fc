package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL, for tests only: Robolectric loads javax.* outside its sandbox,
 * where the platform's EGL cannot load its native part. This EGL finds one config and answers
 * true, EGL_SUCCESS or the empty context to every other call.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
			new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("eglChooseConfig")) ((int[]) args[4])[0] = 1;
				Class<?> type = method.getReturnType();
				if (type == boolean.class) return true;
				if (type == int.class) return EGL10.EGL_SUCCESS;
				if (type == String.class) return "";
				if (type == EGLContext.class) return EGL10.EGL_NO_CONTEXT;
				return null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
