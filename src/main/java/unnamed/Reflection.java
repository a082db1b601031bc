/*
 * Picks a ReflectionFactory once, when the class loads: it instantiates the Kotlin full-reflection
 * implementation by name if that class is present and castable, and otherwise falls back to a
 * plain ReflectionFactory, so factory is not left null. getOrCreateKotlinClass wraps its Class in
 * a new ClassReference2 on each call.
 */
package unnamed;

public final class Reflection {

	public static final ReflectionFactory factory;

	static {
		ReflectionFactory reflectionFactory;

		try {
			Class c = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");

			reflectionFactory = (ReflectionFactory)c.newInstance();
		} catch (ClassCastException e) {
			reflectionFactory = null;
		} catch (ClassNotFoundException e) {
			reflectionFactory = null;
		} catch (InstantiationException e) {
			reflectionFactory = null;
		} catch (IllegalAccessException e) {
			reflectionFactory = null;
		}

		if (reflectionFactory == null) {
			reflectionFactory = new ReflectionFactory();
		}

		factory = reflectionFactory;
	}

	public static ClassReference2 getOrCreateKotlinClass(Class jClass) {
		return new ClassReference2(jClass);
	}

	public static final ClassReference2[] EMPTY_K_CLASS_ARRAY = new ClassReference2[0];
}
