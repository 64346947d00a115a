package devicehost;

/**
 * Stand-in for the device's class loading of the vendor Wi-Fi API: the JVM system class loader
 * for the tests and the start (-Djava.system.class.loader=...). Main code builds
 * new DexClassLoader(jar, dir, null, ClassLoader.getSystemClassLoader()), which asks this loader
 * first. For class names starting with a prefix from -Dsandboxfirst.prefixes (comma-separated), and
 * only while the current thread runs inside a Robolectric sandbox, the class is taken from the
 * sandbox (the thread's context class loader), so it sees the sandbox's android.* classes.
 * Everything else is plain parent delegation.
 */
public class SandboxFirstSystemClassLoader extends ClassLoader {
  static { registerAsParallelCapable(); }

  private final String[] prefixes;

  public SandboxFirstSystemClassLoader(ClassLoader parent) {
    super(parent);
    String p = System.getProperty("sandboxfirst.prefixes", "");
    prefixes = p.isEmpty() ? new String[0] : p.split(",");
  }

  @Override
  protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
    for (String prefix : prefixes) {
      if (name.startsWith(prefix)) {
        ClassLoader tccl = Thread.currentThread().getContextClassLoader();
        if (tccl != null && tccl != this && isSandbox(tccl)) {
          return tccl.loadClass(name);
        }
        break;
      }
    }
    return super.loadClass(name, resolve);
  }

  private static boolean isSandbox(ClassLoader cl) {
    for (Class<?> k = cl.getClass(); k != null; k = k.getSuperclass()) {
      if (k.getName().equals("org.robolectric.internal.bytecode.SandboxClassLoader")) return true;
    }
    return false;
  }
}
