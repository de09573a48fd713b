// Part of the backend replacement: finds the Area classes of package backend.
package backend;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

class Areas {
    /** One instance of every concrete Area class next to Backend.class (directory or jar). */
    static List<Area> find() throws Exception {
        List<String> names = new ArrayList<>();
        URL here = Backend.class.getResource("Backend.class");
        if ("jar".equals(here.getProtocol())) {
            String jar = here.getPath().substring(5, here.getPath().indexOf('!'));
            try (JarFile jf = new JarFile(jar)) {
                for (JarEntry e : java.util.Collections.list(jf.entries()))
                    if (e.getName().startsWith("backend/") && e.getName().indexOf('/', 8) < 0) names.add(e.getName().substring(8));
            }
        } else {
            String[] files = new File(here.toURI()).getParentFile().list();
            if (files != null) for (String f : files) names.add(f);
        }
        java.util.Collections.sort(names);
        List<Area> areas = new ArrayList<>();
        for (String n : names) {
            if (!n.endsWith(".class") || n.contains("$")) continue;
            Class<?> c = Class.forName("backend." + n.substring(0, n.length() - 6), true, Backend.class.getClassLoader());
            if (Area.class.isAssignableFrom(c) && !c.isInterface() && !Modifier.isAbstract(c.getModifiers()))
                areas.add((Area) c.getDeclaredConstructor().newInstance());
        }
        return areas;
    }
}
