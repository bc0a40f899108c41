package com.ts.common.internal.di;

import androidx.annotation.NonNull;

import com.ts.common.internal.core.logger.Log;

import java.lang.reflect.Method;

/**
 * Builds a Dagger 2 component from its generated Dagger&lt;Component&gt; class, handing each given
 * module to the builder method that takes it.
 */
public final class Dagger2Helper
{
	private static final String TAG = Log.getLogTag( Dagger2Helper.class );

	private Dagger2Helper()
	{
	}

	@NonNull
	public static <T> T buildComponent( @NonNull Class<T> componentClass, Object... modules )
	{
		String generatedName = componentClass.getPackage().getName() + ".Dagger" + componentClass.getSimpleName();
		try
		{
			Class<?> generated = Class.forName( generatedName, true, componentClass.getClassLoader() );
			Object builder = generated.getMethod( "builder" ).invoke( null );
			for( Object module : modules )
			{
				builderMethodFor( builder.getClass(), module.getClass() ).invoke( builder, module );
			}
			return componentClass.cast( builder.getClass().getMethod( "build" ).invoke( builder ) );
		}
		catch( ReflectiveOperationException e )
		{
			Log.e( TAG, "Failed to build component " + generatedName, e );
			throw new IllegalStateException( "Failed to build component " + generatedName, e );
		}
	}

	private static Method builderMethodFor( Class<?> builderClass, Class<?> moduleClass ) throws NoSuchMethodException
	{
		for( Method method : builderClass.getMethods() )
		{
			Class<?>[] params = method.getParameterTypes();
			if( params.length == 1 && params[0].isAssignableFrom( moduleClass ) && method.getName().endsWith( "Module" ) )
			{
				return method;
			}
		}
		throw new NoSuchMethodException( "No builder method for module " + moduleClass.getName() );
	}
}
