// Stands in for the Xamarin.Android runtime's mono.android.Runtime (not served): register keeps each managed type's registration so it can be read back; it binds no n_* native, as the managed code is the host's.
package mono.android;

import java.util.HashMap;
import java.util.Map;

public class Runtime
{
	/** a Java peer class registered with its managed type and method table */
	public static final class Registration
	{
		public final String managedType;
		public final Class<?> javaClass;
		public final String methods;

		Registration (String managedType, Class<?> javaClass, String methods)
		{
			this.managedType = managedType;
			this.javaClass = javaClass;
			this.methods = methods;
		}
	}

	private static final Map<Class<?>, Registration> registrations = new HashMap<Class<?>, Registration> ();

	public static synchronized void register (String managedType, Class<?> javaClass, String methods)
	{
		registrations.put (javaClass, new Registration (managedType, javaClass, methods));
	}

	/** @return the registration of the Java peer class, null if it did not register */
	public static synchronized Registration getRegistration (Class<?> javaClass)
	{
		return registrations.get (javaClass);
	}
}
