// Stands in for the Xamarin.Android runtime's mono.android.TypeManager (not served): Activate keeps what each Java peer asked to activate (managed type, constructor signature, arguments) so it can be read back; no managed peer is made, as the managed code is the host's.
package mono.android;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class TypeManager
{
	/** the managed peer a Java peer asked for: its type and the constructor's signature and arguments */
	public static final class Activation
	{
		public final String typeName;
		public final String signature;
		public final Object[] arguments;

		Activation (String typeName, String signature, Object[] arguments)
		{
			this.typeName = typeName;
			this.signature = signature;
			this.arguments = arguments;
		}
	}

	// held weakly by their peers, as the runtime holds no peer alive
	private static final Map<Object, Activation> activations = Collections.synchronizedMap (new WeakHashMap<Object, Activation> ());

	public static void Activate (String typeName, String sig, Object instance, Object[] parameterList)
	{
		activations.put (instance, new Activation (typeName, sig, parameterList));
	}

	/** @return the activation the Java peer asked for, null if it asked for none */
	public static Activation getActivation (Object instance)
	{
		return activations.get (instance);
	}
}
