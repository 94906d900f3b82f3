// Stand-in for the Hydra launcher: serves "HydraRegistry" to nodes, or shuts down the node on <host>.
package hydra.launcher;

import hydra.starter.Trigger;

import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Launcher {
    static final Set<String> names = ConcurrentHashMap.newKeySet();
    static HydraRegistry hydraRegistry = (name, cores) -> {
        System.out.println(name + " " + cores);
        return names.add(name);
    };

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            ((Trigger) LocateRegistry.getRegistry(args[0]).lookup("Trigger")).shutDown();
        } else {
            LocateRegistry.createRegistry(1099).rebind("HydraRegistry", UnicastRemoteObject.exportObject(hydraRegistry, 0));
        }
    }
}
