/*
 * Stand-in for the OS hooks of the native library wtgos: oracle.lite.web.JupOS (stop signal,
 * ORACLE_HOME, host name), the editor and temp-file calls of oracle.lite.web.Shell and
 * oracle.lite.web.JupDataSync.setProxy. The zlib streams and RepServer are in zlibstream.c and
 * repserver.c of the same library.
 */
#include <jni.h>
#include <errno.h>
#include <signal.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/stat.h>
#include <sys/wait.h>

extern char **environ;

/* A SIGTERM or SIGINT writes one byte into this pipe; waitForExit reads it. */
static int stopPipe[2] = { -1, -1 };
static struct sigaction oldTerm, oldInt;
static volatile sig_atomic_t stopSignal;

static void onStop(int sig)
{
  char c = (char) sig;
  stopSignal = sig;
  (void) !write(stopPipe[1], &c, 1);
}

/* The flag (client mode) changes nothing here. */
JNIEXPORT void JNICALL Java_oracle_lite_web_JupOS_init(JNIEnv *env, jobject self, jboolean start)
{
  struct sigaction sa;

  if (stopPipe[0] >= 0 || pipe(stopPipe) != 0)
    return;
  memset(&sa, 0, sizeof sa);
  sa.sa_handler = onStop;
  sigemptyset(&sa.sa_mask);
  sigaction(SIGTERM, &sa, &oldTerm);
  /* An ignored SIGINT (a background job) stays ignored. */
  sigaction(SIGINT, NULL, &oldInt);
  if (oldInt.sa_handler != SIG_IGN)
    sigaction(SIGINT, &sa, NULL);
}

/*
 * Gives back the signals and ends a waitForExit that still blocks (it then returns false). After a
 * stop signal, sends it again, so that it ends the process as it would have without JupOS.
 */
JNIEXPORT void JNICALL Java_oracle_lite_web_JupOS_cleanup(JNIEnv *env, jobject self)
{
  if (stopPipe[1] < 0)
    return;
  sigaction(SIGTERM, &oldTerm, NULL);
  sigaction(SIGINT, &oldInt, NULL);
  close(stopPipe[1]);
  stopPipe[1] = -1;
  if (stopSignal)
    kill(getpid(), stopSignal);
}

JNIEXPORT jboolean JNICALL Java_oracle_lite_web_JupOS_waitForExit(JNIEnv *env, jobject self)
{
  char c;
  ssize_t n;

  if (stopPipe[0] < 0)
    return JNI_FALSE;
  while ((n = read(stopPipe[0], &c, 1)) < 0 && errno == EINTR)
    ;
  return n == 1 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_oracle_lite_web_JupOS_getOracleHome(JNIEnv *env, jclass cls)
{
  const char *home = getenv("ORACLE_HOME");
  return home == NULL ? NULL : (*env)->NewStringUTF(env, home);
}

JNIEXPORT jstring JNICALL Java_oracle_lite_web_JupOS_getMachineName(JNIEnv *env, jclass cls)
{
  char name[256];

  if (gethostname(name, sizeof name) != 0)
    return NULL;
  name[sizeof name - 1] = 0;
  return (*env)->NewStringUTF(env, name);
}

/* Opens the file in $EDITOR (vi without it); true when its modification time is no longer ut. */
JNIEXPORT jboolean JNICALL Java_oracle_lite_web_Shell_edit(JNIEnv *env, jobject self, jstring name, jint ut)
{
  const char *editor = getenv("EDITOR");
  const char *file = (*env)->GetStringUTFChars(env, name, NULL);
  char cmd[1024];
  char *argv[6];
  struct stat st;
  pid_t pid;
  int status, changed = 0;

  if (file == NULL)
    return JNI_FALSE;
  snprintf(cmd, sizeof cmd, "%s \"$1\"", editor != NULL && *editor ? editor : "vi");
  argv[0] = "sh"; argv[1] = "-c"; argv[2] = cmd; argv[3] = "sh";
  argv[4] = (char *) file; argv[5] = NULL;
  if (posix_spawn(&pid, "/bin/sh", NULL, NULL, argv, environ) == 0)
  {
    while (waitpid(pid, &status, 0) < 0 && errno == EINTR)
      ;
    changed = stat(file, &st) == 0 && st.st_mtime != ut;
  }
  (*env)->ReleaseStringUTFChars(env, name, file);
  return changed ? JNI_TRUE : JNI_FALSE;
}

/* A new empty file in $TMPDIR (or /tmp) whose name ends with the file name of name. */
JNIEXPORT jstring JNICALL Java_oracle_lite_web_Shell_getTempFileName(JNIEnv *env, jobject self, jstring name)
{
  const char *dir = getenv("TMPDIR");
  const char *path = (*env)->GetStringUTFChars(env, name, NULL);
  const char *base, *p;
  char tmp[1024];
  int fd;

  if (path == NULL)
    return NULL;
  for (base = p = path; *p; p++)
    if (*p == '/' || *p == '\\')
      base = p + 1;
  snprintf(tmp, sizeof tmp, "%s/wshXXXXXX-%s", dir != NULL && *dir ? dir : "/tmp", base);
  fd = mkstemps(tmp, strlen(base) + 1);
  (*env)->ReleaseStringUTFChars(env, name, path);
  if (fd < 0)
    return NULL;
  close(fd);
  return (*env)->NewStringUTF(env, tmp);
}

/* The proxy of the replication transport: the JVM's HTTP proxy. */
JNIEXPORT void JNICALL Java_oracle_lite_web_JupDataSync_setProxy(JNIEnv *env, jclass cls, jstring host, jint port)
{
  jclass sys = (*env)->FindClass(env, "java/lang/System");
  jmethodID set = (*env)->GetStaticMethodID(env, sys, "setProperty",
                    "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  char buf[16];

  snprintf(buf, sizeof buf, "%d", (int) port);
  (*env)->CallStaticObjectMethod(env, sys, set, (*env)->NewStringUTF(env, "http.proxyHost"), host);
  if (!(*env)->ExceptionCheck(env))
    (*env)->CallStaticObjectMethod(env, sys, set, (*env)->NewStringUTF(env, "http.proxyPort"),
                                   (*env)->NewStringUTF(env, buf));
}
