// Stands in for Hilt's GeneratedComponentManager: the holder of the component that injects.
package Z6;

public interface b_2 {
    Object a();
}
