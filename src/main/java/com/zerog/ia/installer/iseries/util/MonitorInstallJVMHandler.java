/*
 * Finds an active IBM i job by name and, once it is found, starts JobMonitor for it through a
 * RUNJVA command. main takes a job name, a directory and a classpath. It polls once a second
 * through retrieveRmtJob, using a connection from i5OSServiceFactory, until the job is found or
 * the counter runs out. It then creates a Here file in the directory and submits the monitor. The
 * job handle, job name and found flag are static and shared by main, retrieveRmtJob and the thread
 * that taskThreadListJob builds to run the same lookup.
 */
package com.zerog.ia.installer.iseries.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Exception;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.ErrorCompletingRequestException;
import com.ibm.as400.access.Job;
import com.ibm.as400.access.JobList;
import com.ibm.as400.access.ObjectDoesNotExistException;
import com.zerog.ia.installer.iseries.service.i5OSService;
import com.zerog.ia.installer.iseries.service.i5OSServiceFactory;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

public class MonitorInstallJVMHandler
{

    private i5OSService i5;
    private static String IA_Owner = null;
    /**
     * Reset by each execOs4Cmd call and set to true when a returned message ID is in its ignore
     * list.
     */
    private static boolean ignoreMsg = false;
    public Thread taskThread;
    private boolean taskThreadStarted;
    private static i5OSService priv = null;
    /**
     * Last job matched by retrieveRmtJob; null until a lookup finds one.
     */
    private static Job i5JobHandler;
    /**
     * Taken from main's first argument and used as the job-name selection in retrieveRmtJob.
     */
    private static String jobName;
    /**
     * Set once a lookup finds the job. It ends main's polling loop and gates the file creation and
     * the monitor submission.
     */
    private static boolean runAlready = false;
    
    public static void main(String home[])
        throws AS400SecurityException, IOException, InterruptedException, AS400Exception, ErrorCompletingRequestException, ObjectDoesNotExistException
    {
        int cnt = 0;
        File directory;
        String Classpath;
        // main needs three arguments, in the order job name, directory, classpath.
        jobName = home[0];
        directory = new File(home[1]);
        Classpath = home[2];

        try
        {
            AS400 jobInstallHost = new AS400("localhost", "*CURRENT", "*CURRENT");
            jobInstallHost.setGuiAvailable(false);
            IA_Owner = jobInstallHost.getUserId();
            do
            {
                    // Every pass waits one second first, so even a job that is already running is
                    // found no sooner than one second in.
                    Thread.sleep(1000L);
                    cnt++;
             
                     try {  
                        priv = i5OSServiceFactory.newInstance();
                        i5JobHandler = retrieveRmtJob(priv.geti5());
                        
                        // A null lookup leaves runAlready false, and the loop polls again.
                        if(i5JobHandler != null)
                          runAlready = true;
                        
                      } catch (NullPointerException npe) {
                            try
                            {
                                // A NullPointerException adds an extra count and a pause that
                                // grows with it; for example, with cnt at 4 it becomes 5, and the
                                // pause is 5 seconds.
                                cnt++;
                                Thread.currentThread();
                                Thread.sleep(1000 * cnt);
                            }

                            catch(Exception toe)
                            {
                                toe.printStackTrace();
                            }
                      } catch (Exception e3) {
                          // Other exceptions are printed, and the loop continues without extra
                          // delay.
                          System.err.println(" in taskThreadListJob post : " + e3.getLocalizedMessage());
                          e3.printStackTrace();
                      }
            } while(!runAlready && cnt < 10000000);
            

            
            int j = 0;
            int k = 0;
            int l = 900;
            // The body runs once, because cnt1 is set to 1 at its end.
            for (int cnt1 = 0; cnt1 == 0;){
                Thread.sleep(1000L);
                k++;
                if (k > l )
                {
                    j = 1;
                    throw new Exception();
                }

                // The Here marker is created only when the job was found, just before the monitor
                // is submitted.
                File File = new File(directory.getAbsolutePath() + "/Here"); 

                if(runAlready){
                    File.createNewFile();
                }

                if(runAlready){
                    submitJobMonitor(jobInstallHost, i5JobHandler, directory, Classpath);
                }

                cnt1 = 1;

            }
        
            return;
        }

        catch(Exception e)
        {
            // Any failure in main, including a failed RUNJVA command, is reported by printing its
            // message.
            System.out.println(e.getLocalizedMessage());
        }

    }

    /**
     * Runs one CL command on sys and returns 0 when it succeeds. A failed command also returns 0
     * as soon as a returned message has ID CPC2191 or CPF2204. Any other failure returns -1, after
     * each message ID and text is printed.
     */
    private static int execOs4Cmd(AS400 sys, String cmd)
        throws Exception
    {
        String mName = "execOs4Cmd";
        CommandCall os4CommandCall = null;
        int rtn = 0;
        ignoreMsg = false;

        String msgID;

        // Messages with these IDs only set ignoreMsg to true; the result is still -1.
        String ignoreMsgString[] = {
            "CPF2213", "CPF2601", "CPF2215"
        };

        CommandCall os4CmdCall = new CommandCall(sys);
        if (!os4CmdCall.run(cmd))
        {
            AS400Message msgList[] = os4CmdCall.getMessageList();
            int iCnt = 0;
            for (; iCnt != msgList.length; iCnt++)
            {
                msgID = msgList[iCnt].getID();
                 System.out.println("msgID = msgList[iCnt].getID() : " + msgID );
                 System.out.println("msgID text: " + msgList[iCnt].getText());
                for (int subCnt = 0; subCnt < 3; subCnt++)
                {
                    String ignoreMsgString1 = ignoreMsgString[subCnt];
                    if (!ignoreMsgString1.equals(""))
                    {
                        if (msgID.equals(ignoreMsgString1))
                        {
                            ignoreMsg = true;
                        } else
                        if (msgID.equals("CPC2191") || msgID.equals("CPF2204"))
                        {
                            ignoreMsg = false;
                            rtn = 0;
                            return rtn;
                        }
                        System.out.println("ignoreMsgString " + ignoreMsgString1 + " ignoreMsg " + ignoreMsg);
                    }
                }

            }

            rtn = -1;
        }
        return rtn;
    }

    /**
     * Name given to the thread that taskThreadListJob creates.
     */
    public String getTaskThreadName()
    {
        return "i5ListJobs";
    }

    /**
     * Starts only a thread already built by taskThreadListJob, so a call before that does nothing.
     * A second call makes Thread.start throw IllegalThreadStateException.
     */
    public void startTaskThread()
    {
        if(taskThread != null)
        {
            taskThread.start();
            taskThreadStarted = true;
        }
    }

    public void resumeTaskThread()
    {
       synchronized (this)
       {
           notify();
       }
    }

    public boolean isTaskThreadAlive()
    {
        return taskThread != null && taskThread.isAlive();
    }


    /**
     * Lists the jobs on the given system that are active, not on a job queue or output queue, and
     * named jobName. When several match, the last one enumerated is returned; when none match,
     * null is returned. The finally block closes the JobList on every path.
     */
    public static Job retrieveRmtJob(AS400 as) throws PropertyVetoException, InterruptedException, ErrorCompletingRequestException, AS400SecurityException, IOException, ObjectDoesNotExistException {
        JobList jL = null;
        Job ourJob = null;
        jL = new JobList(as);
        try {
        // select only active jobs
        jL.addJobSelectionCriteria(JobList.SELECTION_PRIMARY_JOB_STATUS_ACTIVE,
                                   Boolean.TRUE);
        // leave out jobs on a job queue
        jL.addJobSelectionCriteria(JobList.SELECTION_PRIMARY_JOB_STATUS_JOBQ,
                                   Boolean.FALSE);

        // leave out jobs on an output queue
        jL.addJobSelectionCriteria(JobList.SELECTION_PRIMARY_JOB_STATUS_OUTQ,
                                   Boolean.FALSE);

        jL.addJobSelectionCriteria(JobList.SELECTION_JOB_NAME, jobName );
        // the last matching job is returned
        for(Enumeration e = jL.getJobs(); e.hasMoreElements();)
        {
            ourJob = (Job)e.nextElement();
            System.err.println("ourJobString  User is :  " + ourJob.getUser());
        }

        return ourJob;
        } finally {
            jL.close();
        }
    }


    /**
     * Builds but does not start a named thread; startTaskThread starts it. The thread repeats the
     * lookup with a new service connection until i5JobHandler is set or ten attempts have failed.
     * Each NullPointerException adds a pause that grows by one interval per attempt: 1, then 2,
     * then 3 seconds.
     */
    public Thread taskThreadListJob()
    {
        taskThread = null;
        try
        {

            taskThread = new Thread(getTaskThreadName())
            {

                public int interval = 1000;

                public void run()
                {

                    int cntr = 0;
                    int done = 0;
                    for (; i5JobHandler == null && done == 0 && cntr < 10; )
                    {
                        synchronized (this)
                        {

                          try {  
                            priv = i5OSServiceFactory.newInstance();
                            AS400 as = priv.geti5();
                            System.err.println(" in taskThreadListJob pre");
                            i5JobHandler = retrieveRmtJob(as);
                            runAlready = true;
                            // A null lookup result makes getUser throw NullPointerException, which
                            // the catch below counts as a failed attempt.
                            System.err.println(" in taskThreadListJob post : " + i5JobHandler.getUser());
                          } catch (NullPointerException npe) {
                                try
                                {
                                    cntr++;
                                    Thread.currentThread();
                                    Thread.sleep(interval * cntr);
                                }

                                catch(Exception toe)
                                {
                                    toe.printStackTrace();
                                }
                          } catch (Exception e3) {
                              // Other exceptions count an attempt and retry at once, with no
                              // pause.
                              cntr++;
                              System.err.println(" in taskThreadListJob post : " + e3.getLocalizedMessage());
                              e3.printStackTrace();
                          }

                        }
                    }

                }

            };
        }

        catch(Exception e11)
        {
            e11.printStackTrace();
        }
        return taskThread;

    }

    /**
     * Builds a RUNJVA command that starts JobMonitor with the job's name, user and number and the
     * directory as its four parameters, in the order JobMonitor reads them, on the given
     * classpath. For example, job INSTALL, user USER1, number 123456 and directory /tmp/x give
     * PARM('INSTALL' 'USER1' '123456' '/tmp/x'). A nonzero result from execOs4Cmd becomes an
     * Exception.
     */
    private static void submitJobMonitor(AS400 as, Job Exiting, File file, String classpath)
        throws Exception
    {

        String name;
        String number;
        String user;
        name = Exiting.getName();
        number = Exiting.getNumber();
        user = Exiting.getUser();
        if (execOs4Cmd(as, new StringBuffer("RUNJVA CLASS(com.zerog.ia.installer.iseries.util.JobMonitor) PARM('").append(name).append("' '").append(user).append("' '").append(number).append("' '").append(file).append("') CLASSPATH('").append(classpath).append("')").toString()) != 0)
        {
            throw new Exception("Job monitor command failed");
        }
    }
}
