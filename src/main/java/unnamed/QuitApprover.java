/*
 * Something that must agree before the designer quits.
 */
package unnamed;

public interface QuitApprover {
    boolean quitApprovalRequested();
}
