/*
 * Keeps a list of plugin objects built by reflection from file paths and a parent class loader,
 * and resolves class names through them. installPlugin must have run before loadClass can find
 * anything. loadClass asks the plugins in installation order, calling on each a method looked up
 * by a decoded name that takes one String.
 */
package com.bea.sdk.auth;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PluginLoader
{
  private static final List<Object> plugins = new ArrayList<Object>();

  public static Class<?> loadClass(String className) throws Exception {
    try {
      // A name that Class.forName already resolves is rejected with an Exception; only a
      // ClassNotFoundException leads on to the plugin search.
      Class.forName(className);
      throw new Exception(className + XorString.xorWithKey(new byte[] {}, ""));
    } catch (ClassNotFoundException e) {
      Iterator<Object> iterator = plugins.iterator();
      while (iterator.hasNext()) {
        Object plugin = iterator.next();
        try {
          Method method = plugin.getClass().getMethod(XorString.xorWithKey(new byte[] {}, ""), new Class[] { String.class });
          // A plugin that returns null or throws is skipped, and the next one is tried.
          Class loaded = (Class)method.invoke(plugin, new Object[] { className });
          if (loaded != null)
            return loaded;
        }
        catch (Exception ignored)
        {
        }
      }
    }
    // Reached when no plugin returned a class; the ClassCastException message carries the name.
    throw new ClassCastException(className + XorString.xorWithKey(new byte[] {}, ""));
  }

  public static void installPlugin(ClassLoader classLoader, File paramFile1, File paramFile2)
    throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException{
    // A null second file makes the call do nothing. Otherwise three classes are resolved from
    // decoded names before the plugin object is built and added.
    if (paramFile2 == null) return;
    Class localClass1 = Class.forName(XorString.xorWithKey(new byte[] {}, ""));
    
    Class localClass2 = Class.forName(XorString.xorWithKey(new byte[] {}, ""));
    
    Class localClass3 = Class.forName(XorString.xorWithKey(new byte[] {}, ""));
    
    // The constructor takes the first class for its first three parameters and the second class
    // for the last. It receives the second file's path twice, around the first file's path, then
    // the class loader.
    Constructor localConstructor = localClass3.getConstructor(new Class[] { localClass1, localClass1, localClass1, localClass2 });
    Object localObject = localConstructor.newInstance(new Object[] { paramFile2.getAbsolutePath(), paramFile1.getAbsolutePath(), paramFile2.getAbsolutePath(), classLoader });
    
    plugins.add(localObject);
  }
}
