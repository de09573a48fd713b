// Part of the backend replacement: one area's services and routes.
package backend;

/**
 * Every non-abstract class of package backend implementing Area (with a no-arg constructor)
 * is found and registered when the server starts; register() adds its names with one line each.
 */
public interface Area {
    void register(Backend b);
}
