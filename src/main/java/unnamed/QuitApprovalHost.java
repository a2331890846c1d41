/*
 * An application window that asks its quit approvers before it quits.
 */
package unnamed;

public interface QuitApprovalHost {
    void requestQuit();

    void addQuitApprover(QuitApprover approver);

    void removeQuitApprover(QuitApprover approver);
}
