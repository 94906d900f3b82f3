/*
 * Publishes this process as a remote Trigger and enrolls it with a central launcher. main exports
 * a Starter, binds its stub as "Trigger" in the registry on host args[0], looks up "HydraRegistry"
 * in the registry on host args[1], and registers args[0] with this machine's processor count.
 * shutDown later unbinds "Trigger" from the default local registry and unexports the object.
 */
package hydra.starter;

import hydra.launcher.HydraRegistry;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * This class implements Trigger, it lets you start a remote server
 */

public class Starter implements Trigger {
    public void shutDown() throws RemoteException {
        try {
            Registry registry = LocateRegistry.getRegistry();
            registry.unbind("Trigger");
            // Passing true forces the unexport even while remote calls are still running.
            UnicastRemoteObject.unexportObject(this, true);
        } catch (Exception ex) {
            throw new RemoteException("Shutdown failed", ex);
        }
    }

    public static void main(String[] args) {
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager());
        }
        try {
            String name = "Trigger";
            Trigger engine = new Starter();
            // Port 0 lets RMI choose any free port.
            Trigger stub = (Trigger) UnicastRemoteObject.exportObject(engine, 0);
            Registry registry = LocateRegistry.getRegistry(args[0]);
            // rebind replaces any stub already bound under this name.
            registry.rebind(name, stub);

            String laucherName = "HydraRegistry";
            Registry launcherRMIRegistry = LocateRegistry.getRegistry(args[1]);
            HydraRegistry hydraRegistry = (HydraRegistry) launcherRMIRegistry.lookup(laucherName);
            Runtime runtime = Runtime.getRuntime();
            Integer cores = runtime.availableProcessors();
            // args[0] serves as both the registry host and the node's identity, sent with the core
            // count (for example 8 on an eight-processor machine).
            boolean ret = hydraRegistry.register(args[0], cores);
            // False means already registered.
            if (ret == false)
                throw new Exception("Node is already registred on HydraRegister. Impossible to re-register.");

        } catch (Exception e) {
            // Any failure, including missing arguments, ends the process with status 1.
            e.printStackTrace();
            System.exit(1);
        }
    }
}
