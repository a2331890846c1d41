/*
 * Watches one IBM i job, named by job name, user and number in the first three arguments, with the
 * fourth argument as the directory that holds the control files. The outer loop rebuilds the Job.
 * The inner loop polls once a second until a control file exists, the count limit is reached or
 * the job is no longer *ACTIVE. A second loop then makes up to 900 one-second checks to act on the
 * job. Any failure, including that 900-second timeout, ends main with the exception message
 * printed.
 */
package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Exception;
import com.ibm.as400.access.ErrorCompletingRequestException;
import com.ibm.as400.access.Job;

import java.io.File;

//Monitors an install job and ends, holds or releases it when a KILL, HOLD or RESUME file appears
public class JobMonitor {

    public static void main(String[] args) {
        File kill;
        File resume;
        File hold;
        int timeoutFlag;
        Job jobInstallSystem;
        int maxCount;
        int count;
        maxCount = 10000;
        count = 0;
        timeoutFlag = 0;
        try {
            // Fewer than four arguments raise a bare Exception, which lands in the catch at the
            // end.
            if (args.length < 4)
                throw new Exception();
            kill = new File((new StringBuffer()).append(args[3]).append("/KILL").toString());
            hold = new File((new StringBuffer()).append(args[3]).append("/HOLD").toString());
            // KILL and HOLD are built by string concatenation and RESUME through the two-argument
            // File constructor; all three paths sit under args[3].
            resume = new File(args[3], "/RESUME");
            // Connects to the local system as the current user, and setGuiAvailable(false) stops
            // the toolbox from showing sign-on prompts.
            AS400 jobInstallHost = new AS400("localhost", "*CURRENT", "*CURRENT");
            jobInstallSystem = null;
            jobInstallHost.setGuiAvailable(false);
            // The outer loop repeats while the job is still *ACTIVE, the shared count is below
            // 10000 and no KILL file exists.
            do {
                jobInstallSystem = new Job(jobInstallHost, args[0], args[1], args[2]);
                do {
                    Thread.sleep(1000L);
                    // count is never reset between outer passes, so the budget of 10000 one-second
                    // polls is shared by all of them.
                    count++;
                } while (!kill.exists() && !hold.exists() && !resume.exists() && count < maxCount && jobInstallSystem.getStatus().compareTo("*ACTIVE") == 0);
                boolean finished = false;
                int waitTime = 0;
                int maxWait = 900;
                int doneStatus = 0;
                while (!finished) {
                    Thread.sleep(1000L);
                    ++waitTime;
                    if (waitTime > maxWait) {
                        timeoutFlag = 1;
                        throw new Exception();
                    }
                    try {
                        if (jobInstallSystem != null && jobInstallSystem.getStatus().compareTo("*ACTIVE") == 0 && jobInstallSystem.getStatus().compareTo("*OUTQ") != 0) {
                            if (kill.exists()) {
                                // KILL is checked first, so when several control files exist the
                                // job is ended rather than held or released. doneStatus, always 0,
                                // is passed to end.
                                jobInstallSystem.end(doneStatus);
                                finished = true;
                            } else if (hold.exists() && jobInstallSystem.getStatus().compareTo("*ACTIVE") == 0) {
                                // hold(true) also holds the job's spooled files.
                                jobInstallSystem.hold(true);
                                finished = true;
                            } else if (resume.exists()) {
                                jobInstallSystem.release();
                                finished = true;
                            }
                        } else {
                            // This bare Exception is not one of the two caught types, so a job
                            // that is no longer *ACTIVE ends both loops and main.
                            throw new Exception();
                        }
                    }

                    catch (AS400Exception e) {
                    }

                    catch (ErrorCompletingRequestException e) {
                    }
                }
            } while (jobInstallSystem.getStatus().compareTo("*ACTIVE") == 0 && jobInstallSystem.getStatus().compareTo("*OUTQ") != 0 && jobInstallSystem != null && count < 10000 && !kill.exists());
            return;
        }

        catch (Exception e) {
            System.out.println(e.getLocalizedMessage());
            return;
        }
    }
}
