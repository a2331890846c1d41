/*
 * Base of the IBM i restore actions (objects, library, licensed program, IFS tree, program, files).
 * install(InstallerProxy) runs performRestore: the action's save file data is uploaded to a
 * temporary IFS file (progress goes to the action's listeners through a SizeTrackingListener),
 * copied into the save file QTEMP/QIATEMP with CPYFRMSTMF, restored with the action's restore
 * commands (the extra restore parameters go on the first one) and the save file is deleted.
 * Messages other than completion and information, and not on the ignorable list, fail the action.
 * The action records an uninstall entry (recordUninstallEntry) whose key holds its delete commands
 * and the IFS paths it put on the host; the uninstall runs those commands and removes those paths.
 */
package com.zerog.ia.installer.iseries.service;

import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileOutputStream;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.iseries.SizeTrackingListener;
import com.zerog.ia.installer.iseries.i5OSResource;
import com.zerog.ia.installer.uninstall.UninstallService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import unnamed.ActionUninstallEntry;
import unnamed.SortComparisonObject;
import unnamed.StatusChangeEvent;
import unnamed.UninstallRecorder;

public abstract class i5OSActionServiceImpl extends Action implements i5OSActionService, UninstallService {
    /** The project property that holds the size of the action's save file data. */
    public static final String FILE_SIZE_FIELD = "fileSize";
    /** The temporary save file, as a library/file name and as an IFS path. */
    public static String TEMPFILENAMEQSYSFORMAT = "QTEMP/QIATEMP";
    public static String TEMPFILENAMEIFSFORMAT = "/QSYS.LIB/QTEMP.LIB/QIATEMP.FILE";
    /** Messages of the copy and restore commands that are not failures. */
    public static final String[] IGNORABLE_MESSAGES = {"CPD377B", "CPF383E", "CPF3848", "CPF3773", "CPF2110"};

    private static final boolean NOISY = System.getProperty("debug.i5OSActionServiceImpl") != null;

    public String[] moreSaveParms;
    private long fileSize = -1;
    private transient IFSFile ifsTempFile;
    private transient i5OSService actionService;
    private transient Vector resources = new Vector();
    private transient Vector deployedDirs = new Vector();

    public static void debugMsg(String msg) {
        if (NOISY) {
            System.out.println("debug: " + msg);
        }
    }

    /** The service the shared flow uses. */
    public i5OSService getActionService() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        if (actionService == null) {
            actionService = i5OSServiceFactory.newInstance();
        }
        return actionService;
    }

    public void setMoreSaveParms(String[] moreSaveParms) {
        this.moreSaveParms = moreSaveParms;
    }

    public String[] getMoreSaveParms() {
        return moreSaveParms == null ? new String[0] : moreSaveParms;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setifsTempFile(IFSFile ifsTempFile) {
        this.ifsTempFile = ifsTempFile;
    }

    public String[] getMoreRestoreParms() {
        return new String[0];
    }

    /** The uninstall record's type of the action's entry. */
    public abstract String getResourceType();

    /** Actions without save file data (getResourceInputStream null) restore nothing. */
    public InputStream getResourceInputStream() throws IOException {
        return null;
    }

    public String getArchivedResourceName() {
        return "";
    }

    public String[] generateRestoreCommand() {
        return new String[0];
    }

    public String[] generateDeleteCommand() {
        return new String[0];
    }

    /** Runs the restore; the status is a success unless the restore threw. */
    public IAStatus install(InstallerProxy installer) throws InstallException {
        return performRestore(installer);
    }

    public IAStatus performRestore(InstallerProxy installer) throws InstallException {
        try {
            i5OSService service = getActionService();
            InputStream is = getResourceInputStream();
            if (is == null) {
                return new IAStatus(this, IAStatus.SUCCESS);
            }
            if (ifsTempFile == null) {
                ifsTempFile = service.createIFSTempFile();
            }
            long total = getFileSize() > 0 ? getFileSize() : is.available();
            SizeTrackingListener listener = new SizeTrackingListener(this, total);
            IFSFileOutputStream out = new IFSFileOutputStream(ifsTempFile, IFSFileOutputStream.SHARE_ALL, false, 37);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = is.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    listener.statusChanged(new StatusChangeEvent(this, done));
                }
            } finally {
                is.close();
                out.close();
            }

            String[] restore = generateRestoreCommand();
            String[] commands = new String[restore.length + 2];
            commands[0] = "CPYFRMSTMF FROMSTMF('" + ifsTempFile.getAbsolutePath() + "') TOMBR('" + TEMPFILENAMEIFSFORMAT + "') MBROPT(*REPLACE)";
            System.arraycopy(restore, 0, commands, 1, restore.length);
            commands[commands.length - 1] = "DLTF FILE(" + TEMPFILENAMEQSYSFORMAT + ")";
            String[] more = getMoreRestoreParms();
            for (int i = 0; restore.length > 0 && more != null && i < more.length; i++) {
                commands[1] = commands[1] + " " + more[i];
            }
            try {
                for (int i = 0; i < commands.length; i++) {
                    debugMsg(commands[i]);
                    handleMessages(service.runCLCommand(commands[i]));
                }
            } catch (InstallException e) {
                service.runCLCommand("DLTF FILE(" + TEMPFILENAMEQSYSFORMAT + ")");
                throw e;
            } finally {
                ifsTempFile.delete();
                ifsTempFile = null;
            }
            return new IAStatus(this, IAStatus.SUCCESS);
        } catch (InstallException e) {
            throw e;
        } catch (Exception e) {
            throw (InstallException) new InstallException(e.toString()).initCause(e);
        }
    }

    /** Throws for the first message that is neither completion, information nor ignorable. */
    public void handleMessages(AS400Message[] messages) throws InstallException {
        for (int i = 0; messages != null && i < messages.length; i++) {
            int type = messages[i].getType();
            if (type == AS400Message.COMPLETION || type == AS400Message.INFORMATIONAL) {
                continue;
            }
            boolean ignorable = false;
            for (int j = 0; j < IGNORABLE_MESSAGES.length; j++) {
                ignorable |= IGNORABLE_MESSAGES[j].equals(messages[i].getID());
            }
            if (!ignorable) {
                throw new InstallException(messages[i].getID() + " " + messages[i].getText());
            }
        }
    }

    /**
     * Records the action's uninstall entry: its type and class, and a key of tab-separated fields, the
     * delete commands and then each recorded IFS path ("i5OSFile path" or "i5OSDir path").
     */
    public void recordUninstallEntry(String[] commands) {
        StringBuffer key = new StringBuffer();
        for (int i = 0; commands != null && i < commands.length; i++) {
            key.append('\t').append(commands[i]);
        }
        for (int i = 0; i < resources.size(); i++) {
            String[] args = ((i5OSResource) resources.elementAt(i)).getResourceArguments();
            key.append('\t').append(args[0]).append(' ').append(args[1]);
        }
        UninstallRecorder.getInstance().addEntry(new ActionUninstallEntry(getResourceType(), getClass().getName(), getInstallComponent(), key.length() > 0 ? key.substring(1) : ""));
    }

    /**
     * Removes what the action left on the host, as its uninstall entry's key (recordUninstallEntry)
     * holds it: runs the delete commands and removes the IFS paths, in their order. Returns the
     * failures, or null.
     */
    public String[] uninstall(String uniRoot) {
        Vector errors = new Vector();
        try {
            i5OSService service = getActionService();
            Vector deletes = new Vector();
            String[] fields = uniRoot.length() == 0 ? new String[0] : uniRoot.split("\t");
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].startsWith("i5OSFile ") || fields[i].startsWith("i5OSDir ")) {
                    i5OSResource res = new i5OSResource();
                    res.setResourceArguments(fields[i].split(" ", 2));
                    addResource(res);
                } else {
                    deletes.addElement(fields[i]);
                }
            }
            String[] commands = (String[]) deletes.toArray(new String[0]);
            if (commands != null && commands.length > 1 && "IFS_DELETE_REQUIRED".equals(commands[0])) {
                // an IFS tree: the second entry is its directory
                IFSFile dir = new IFSFile(service.geti5(), commands[1]);
                if (dir.exists()) {
                    service.deleteIFSRecursively(dir);
                }
            } else {
                for (int i = 0; commands != null && i < commands.length; i++) {
                    try {
                        handleMessages(service.runCLCommand(commands[i]));
                    } catch (Exception e) {
                        errors.addElement(e.toString());
                    }
                }
            }
            for (int i = 0; i < resources.size(); i++) {
                ((i5OSResource) resources.elementAt(i)).uninstall(service);
            }
        } catch (Exception e) {
            errors.addElement(e.toString());
        }
        return errors.isEmpty() ? null : (String[]) errors.toArray(new String[0]);
    }

    public int getUninstallSequenceNum() {
        return 0;
    }

    public int getUninstallSortType() {
        return 0;
    }

    public SortComparisonObject createSortComparisonObject() {
        return null;
    }

    /** The first field of the entry's key. */
    public String getUninstallDisplayName(String uninstallEntry) {
        return uninstallEntry.split("\t")[0];
    }

    public String getUninstallFilePath(String uninstallEntry) {
        return uninstallEntry;
    }

    /** Makes the IFS directory and its missing parents. */
    public void mkdirs(IFSFile dir) throws IOException {
        if (!dir.mkdirs() && !dir.exists()) {
            throw new IOException("cannot create " + dir.getAbsolutePath());
        }
    }

    /** Records a host file that the uninstall removes. */
    public void addResource(i5OSResource resource) {
        resources.addElement(resource);
    }

    public Vector getResources() {
        return resources;
    }

    /** Records a directory the action made on the host. */
    public void addDeployedDir(String dir) {
        deployedDirs.addElement(dir);
    }

    /** Records the directories made on the host as resources that the uninstall removes. */
    public void addDirectoryToResource() {
        for (int i = deployedDirs.size() - 1; i >= 0; i--) {
            i5OSResource res = new i5OSResource();
            res.setResourceArguments(new String[]{"i5OSDir", (String) deployedDirs.elementAt(i)});
            addResource(res);
        }
        deployedDirs.removeAllElements();
    }
}
