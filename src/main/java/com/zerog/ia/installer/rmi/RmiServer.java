package com.zerog.ia.installer.rmi;

import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.VariableFacade;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * The parent installer's RMI service ("rmiServer") for the merge modules it runs: they send it
 * their status lines. Its registry port is in the variable IA_MergeModule_RMIServer_Port.
 */
public class RmiServer implements MessageReceiverRmi {
    private final Subinstaller action;

    public RmiServer(Subinstaller action) throws IOException {
        this.action = action;
        ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = probe.getLocalPort();
        probe.close();
        Registry registry = LocateRegistry.createRegistry(port);
        registry.rebind("rmiServer", UnicastRemoteObject.exportObject(this, 0));
        VariableFacade.getInstance().setVariable("IA_MergeModule_RMIServer_Port", "" + port);
    }

    public void receiveMessage(String message) throws RemoteException {
        System.out.println(action.getVisualNameSelf() + ": " + message);
    }
}
