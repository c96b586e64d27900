// Stand-in for the shuzilm device-id SDK's listener stub (cn.shuzilm.core): receives the query
// id from Main.getQueryID. A top-level class named DUListener$Stub, because the app imports it
// by that name and javac cannot reach a nested class through '$'.
package cn.shuzilm.core;

public abstract class DUListener$Stub {

    public DUListener$Stub() {
    }

    /** Called with the device's query id. */
    public abstract void handle(String queryId);
}
