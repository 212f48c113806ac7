import java.net.URL;

/**
 * Runs the GWT compiler with a context class loader that hides java.lang.Record: GWT 2.8 finds it
 * in a JDK 17 runtime, and SmartGWT 2.5's own sources then fail with "The type Record is ambiguous".
 */
public class GwtCompile {
	public static void main(String[] args) throws Exception {
		ClassLoader parent = GwtCompile.class.getClassLoader();
		Thread.currentThread().setContextClassLoader(new ClassLoader(parent) {
			@Override
			public URL getResource(String name) {
				return "java/lang/Record.class".equals(name) ? null : super.getResource(name);
			}
		});
		com.google.gwt.dev.Compiler.main(args);
	}
}
