package unnamed;

import com.zerog.ia.installer.InstallPiece;

/** The task panel an actions container adds the action chosen from its palette to. */
public interface ActionsContainerHost {
    void addPieceToTree(InstallPiece piece);
}
