/* Stand-in for the native library wtgfsl: the file system of a local database (classes
   oracle.lite.web.ifs.OLFS and OLFile). The files of a mounted database are kept as a plain
   directory tree, <webtogo.db.dir>/polite/<name>.ifs, beside that database's files; a file's
   update time is its modification time. Names are matched ignoring case and kept as first
   written. */
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <fcntl.h>
#include <limits.h>
#include <stdio.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <unistd.h>
#include "slots.h"

#define FN(cls, name) JNICALL Java_oracle_lite_web_ifs_##cls##_##name

typedef struct { jweak obj; char root[PATH_MAX], cwd[PATH_MAX], name[256]; int mounted; } Store;
typedef struct { char path[PATH_MAX]; const char *vpath, *name; int fd, listed; off_t pos; } File;
typedef struct { char **dirs, **files, dir[PATH_MAX]; int nd, nf, di, fi; size_t rootlen; } Lock;

static Slots stores = SLOTS_INIT, files = SLOTS_INIT, locks = SLOTS_INIT;
static int err;

static const char *jstr(JNIEnv *e, jstring s, char *buf)
{
  jsize n = s ? (*e)->GetStringUTFLength(e, s) : 0;
  if (n >= PATH_MAX) n = 0;
  else if (n) (*e)->GetStringUTFRegion(e, s, 0, (*e)->GetStringLength(e, s), buf);
  buf[n] = 0;
  return buf;
}

static Store *store(JNIEnv *e, jobject o, int take)
{
  Store *s;
  for (int i = 1; i <= stores.n; i++)
    if ((s = slot_get(&stores, i, 0)) && (*e)->IsSameObject(e, s->obj, o))
      return slot_get(&stores, i, take);
  return NULL;
}

static int kind(const char *p)
{
  struct stat st;
  if (stat(p, &st)) { err = errno; return 0; }
  return S_ISDIR(st.st_mode) ? 'd' : S_ISREG(st.st_mode) ? 'f' : 0;
}

/* the real name of the entry of dir that is called name, ignoring case */
static int find(const char *dir, const char *name, char *real)
{
  DIR *d = opendir(dir);
  struct dirent *de;
  int found = 0;
  while (d && !found && (de = readdir(d)))
    if (!strcasecmp(de->d_name, name)) found = snprintf(real, NAME_MAX + 1, "%s", de->d_name);
  if (d) closedir(d);
  return found;
}

/* Resolves an IFS path ('/' or '\' separated, from the root when it starts with one, else from
   the current directory; "." and ".." allowed) to an OS path. With keep, a last name that does
   not exist is kept as given. Returns 0, or -1 with err set. */
static int resolve(Store *s, const char *path, char *out, int keep)
{
  char buf[PATH_MAX], real[NAME_MAX + 1], *p, *n;
  size_t rl = strlen(s->root);
  if (!s->mounted) { err = ENXIO; return -1; }
  snprintf(buf, sizeof buf, "%s", path);
  for (p = buf; *p; p++) if (*p == '\\') *p = '/';
  snprintf(out, PATH_MAX, "%s%s", s->root, *buf == '/' ? "" : s->cwd);
  for (p = buf; *p; p = n) {
    n = p + strcspn(p, "/");
    if (*n) *n++ = 0;
    if (!*p || !strcmp(p, ".")) continue;
    if (!strcmp(p, "..")) {
      char *q = strrchr(out + rl, '/');
      if (q) *q = 0;
      continue;
    }
    if (!find(out, p, real)) {
      if (!keep || n[strspn(n, "/")]) { err = ENOENT; return -1; }
      if (snprintf(real, sizeof real, "%s", p) >= (int) sizeof real) { err = ENAMETOOLONG; return -1; }
    }
    if (strlen(out) + strlen(real) + 2 > PATH_MAX) { err = ENAMETOOLONG; return -1; }
    strcat(strcat(out, "/"), real);
  }
  return 0;
}

static int file_new(const char *path, size_t rootlen, int fd)
{
  File *f;
  int id;
  /* a directory listing hands out one shared handle per file; nobody closes those */
  for (id = 1; fd < 0 && id <= files.n; id++)
    if ((f = slot_get(&files, id, 0)) && f->listed && !strcmp(f->path, path)) return id;
  if (!(f = calloc(1, sizeof *f))) return 0;
  snprintf(f->path, sizeof f->path, "%s", path);
  f->vpath = f->path + rootlen;
  f->name = strrchr(f->path, '/') + 1;
  f->fd = fd;
  f->listed = fd < 0;
  if (!(id = slot_put(&files, f))) free(f);
  return id;
}

static off_t size_of(File *f)
{
  struct stat st;
  if (f->fd >= 0 ? fstat(f->fd, &st) : stat(f->path, &st)) { err = errno; return 0; }
  return st.st_size;
}

JNIEXPORT void FN(OLFS, create)(JNIEnv *e, jobject o)
{
  Store *s = calloc(1, sizeof *s);
  if (s) {
    s->obj = (*e)->NewWeakGlobalRef(e, o);
    if (!slot_put(&stores, s)) free(s);
  }
}

JNIEXPORT void FN(OLFS, delete)(JNIEnv *e, jobject o)
{
  Store *s = store(e, o, 1);
  if (s) {
    (*e)->DeleteWeakGlobalRef(e, s->obj);
    free(s);
  }
}

/* mounts the store of the database that ends the mount path ("WEBTOGO", "jdbc:polite:WEBTOGO") */
JNIEXPORT jboolean FN(OLFS, mount)(JNIEnv *e, jobject o, jstring database, jstring at)
{
  Store *s = store(e, o, 0);
  char path[PATH_MAX], dir[PATH_MAX], *q;
  jclass sys = (*e)->FindClass(e, "java/lang/System");
  jmethodID get = (*e)->GetStaticMethodID(e, sys, "getProperty",
                                          "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  jstring d = (*e)->CallStaticObjectMethod(e, sys, get, (*e)->NewStringUTF(e, "webtogo.db.dir"),
                                           (*e)->NewStringUTF(e, "db"));
  const char *name = strrchr(jstr(e, at, path), ':');
  name = name ? name + 1 : path;
  if (!s || !*name || strchr(name, '/') || snprintf(s->name, sizeof s->name, "%s", name) >= (int) sizeof s->name
      || snprintf(s->root, sizeof s->root, "%s/polite/%s.ifs", jstr(e, d, dir), name) >= (int) sizeof s->root)
    return JNI_FALSE;
  for (q = s->root; (q = strchr(q + 1, '/')); *q = '/') {
    *q = 0;
    mkdir(s->root, 0755);
  }
  if (mkdir(s->root, 0755) && errno != EEXIST) { err = errno; return JNI_FALSE; }
  s->cwd[0] = 0;
  s->mounted = 1;
  return JNI_TRUE;
}

JNIEXPORT jboolean FN(OLFS, unmount)(JNIEnv *e, jobject o)
{
  Store *s = store(e, o, 0);
  if (s) s->mounted = 0;
  return JNI_TRUE;
}

JNIEXPORT jboolean FN(OLFS, isMounted)(JNIEnv *e, jobject o)
{
  Store *s = store(e, o, 0);
  return s && s->mounted;
}

JNIEXPORT jstring FN(OLFS, getName)(JNIEnv *e, jobject o)
{
  Store *s = store(e, o, 0);
  return s ? (*e)->NewStringUTF(e, s->name) : NULL;
}

/* "" at the root, else "/DIR/SUB" */
JNIEXPORT jstring FN(OLFS, currentDirectory)(JNIEnv *e, jobject o)
{
  Store *s = store(e, o, 0);
  return s ? (*e)->NewStringUTF(e, s->cwd) : NULL;
}

JNIEXPORT jint FN(OLFS, getError)(JNIEnv *e, jobject o)
{
  return err;
}

JNIEXPORT void FN(OLFS, flush)(JNIEnv *e, jobject o)
{
}

JNIEXPORT jboolean FN(OLFS, sync)(JNIEnv *e, jobject o)
{
  return FN(OLFS, isMounted)(e, o);
}

JNIEXPORT jboolean FN(OLFS, changeDir)(JNIEnv *e, jobject o, jstring path)
{
  Store *s = store(e, o, 0);
  char p[PATH_MAX], out[PATH_MAX];
  if (!s || resolve(s, jstr(e, path, p), out, 0) || kind(out) != 'd') return JNI_FALSE;
  strcpy(s->cwd, out + strlen(s->root));
  return JNI_TRUE;
}

/* creates the directory and any missing parent; fails if it exists already */
JNIEXPORT jboolean FN(OLFS, createDir)(JNIEnv *e, jobject o, jstring path)
{
  Store *s = store(e, o, 0);
  char p[PATH_MAX], out[PATH_MAX];
  size_t i, len = strlen(jstr(e, path, p));
  for (i = 0; i < len; i++) if (p[i] == '\\') p[i] = '/';
  for (i = 1; s && i <= len; i++)
    if (i == len || p[i] == '/') {
      char c = p[i];
      p[i] = 0;
      if (resolve(s, p, out, 1)) return JNI_FALSE;
      if (kind(out) == 'd') {
        if (!c) { err = EEXIST; return JNI_FALSE; }
      }
      else if (mkdir(out, 0755)) { err = errno; return JNI_FALSE; }
      p[i] = c;
    }
  return s && len > 0;
}

JNIEXPORT jboolean FN(OLFS, deleteDir)(JNIEnv *e, jobject o, jstring path)
{
  Store *s = store(e, o, 0);
  char p[PATH_MAX], out[PATH_MAX];
  if (!s || resolve(s, jstr(e, path, p), out, 0)) return JNI_FALSE;
  if (strlen(out) == strlen(s->root)) { err = EBUSY; return JNI_FALSE; }
  if (rmdir(out)) { err = errno; return JNI_FALSE; }
  return JNI_TRUE;
}

JNIEXPORT jboolean FN(OLFS, deleteFile)(JNIEnv *e, jobject o, jstring path)
{
  Store *s = store(e, o, 0);
  char p[PATH_MAX], out[PATH_MAX];
  if (!s || resolve(s, jstr(e, path, p), out, 0) || kind(out) != 'f') return JNI_FALSE;
  if (unlink(out)) { err = errno; return JNI_FALSE; }
  return JNI_TRUE;
}

JNIEXPORT jint FN(OLFS, openFile)(JNIEnv *e, jobject o, jstring path)
{
  Store *s = store(e, o, 0);
  char p[PATH_MAX], out[PATH_MAX];
  int fd, id;
  if (!s || resolve(s, jstr(e, path, p), out, 0) || kind(out) != 'f') return 0;
  if ((fd = open(out, O_RDONLY)) < 0) { err = errno; return 0; }
  if (!(id = file_new(out, strlen(s->root), fd))) close(fd);
  return id;
}

/* opens a file for writing, creating it if missing; its directory must exist */
JNIEXPORT jint FN(OLFS, createFile)(JNIEnv *e, jobject o, jstring path, jboolean truncate)
{
  Store *s = store(e, o, 0);
  char p[PATH_MAX], out[PATH_MAX];
  int fd, id;
  if (!s || resolve(s, jstr(e, path, p), out, 1)) return 0;
  if (strlen(out) == strlen(s->root)) { err = EISDIR; return 0; }
  if ((fd = open(out, O_RDWR | O_CREAT | (truncate ? O_TRUNC : 0), 0644)) < 0) { err = errno; return 0; }
  if (!(id = file_new(out, strlen(s->root), fd))) close(fd);
  return id;
}

/* takes a snapshot of a directory's sub-directories and files, sorted by name */
static int cmp(const void *a, const void *b)
{
  return strcasecmp(*(char *const *) a, *(char *const *) b);
}

static char **add(char **v, int *n, const char *name)
{
  char **nv = realloc(v, (*n + 1) * sizeof *v);
  if (nv && (nv[*n] = strdup(name))) (*n)++;
  return nv ? nv : v;
}

JNIEXPORT jint FN(OLFS, lockDir)(JNIEnv *e, jobject o, jstring path)
{
  Store *s = store(e, o, 0);
  char p[PATH_MAX], out[PATH_MAX], full[PATH_MAX];
  struct dirent *de;
  DIR *d;
  Lock *l;
  int id;
  if (!s || resolve(s, jstr(e, path, p), out, 0) || kind(out) != 'd' || !(d = opendir(out))) return 0;
  if (!(l = calloc(1, sizeof *l))) { closedir(d); return 0; }
  strcpy(l->dir, out);
  l->rootlen = strlen(s->root);
  while ((de = readdir(d))) {
    if (!strcmp(de->d_name, ".") || !strcmp(de->d_name, "..")) continue;
    if (snprintf(full, sizeof full, "%s/%s", out, de->d_name) >= (int) sizeof full) continue;
    switch (kind(full)) {
      case 'd': l->dirs = add(l->dirs, &l->nd, de->d_name); break;
      case 'f': l->files = add(l->files, &l->nf, de->d_name); break;
    }
  }
  closedir(d);
  if (l->nd) qsort(l->dirs, l->nd, sizeof *l->dirs, cmp);
  if (l->nf) qsort(l->files, l->nf, sizeof *l->files, cmp);
  if (!(id = slot_put(&locks, l))) free(l);
  return id;
}

JNIEXPORT void FN(OLFS, unlockDir)(JNIEnv *e, jobject o, jint lock)
{
  Lock *l = slot_get(&locks, lock, 1);
  if (l) {
    while (l->nd) free(l->dirs[--l->nd]);
    while (l->nf) free(l->files[--l->nf]);
    free(l->dirs);
    free(l->files);
    free(l);
  }
}

JNIEXPORT jstring FN(OLFS, nextDir)(JNIEnv *e, jobject o, jint lock)
{
  Lock *l = slot_get(&locks, lock, 0);
  return l && l->di < l->nd ? (*e)->NewStringUTF(e, l->dirs[l->di++]) : NULL;
}

JNIEXPORT jstring FN(OLFS, firstDir)(JNIEnv *e, jobject o, jint lock)
{
  Lock *l = slot_get(&locks, lock, 0);
  if (l) l->di = 0;
  return FN(OLFS, nextDir)(e, o, lock);
}

JNIEXPORT jint FN(OLFS, nextFile)(JNIEnv *e, jobject o, jint lock)
{
  Lock *l = slot_get(&locks, lock, 0);
  char full[PATH_MAX];
  if (!l || l->fi >= l->nf || snprintf(full, sizeof full, "%s/%s", l->dir, l->files[l->fi++]) >= (int) sizeof full)
    return 0;
  return file_new(full, l->rootlen, -1);
}

JNIEXPORT jint FN(OLFS, firstFile)(JNIEnv *e, jobject o, jint lock)
{
  Lock *l = slot_get(&locks, lock, 0);
  if (l) l->fi = 0;
  return FN(OLFS, nextFile)(e, o, lock);
}

/* OLFile: the int is a handle of openFile, createFile or a listing */

JNIEXPORT jint FN(OLFile, getError)(JNIEnv *e, jobject o)
{
  return err;
}

JNIEXPORT void FN(OLFile, close)(JNIEnv *e, jobject o, jint id)
{
  File *f = slot_get(&files, id, 0);
  if (f && !f->listed && (f = slot_get(&files, id, 1))) {
    close(f->fd);
    free(f);
  }
}

JNIEXPORT jstring FN(OLFile, getName)(JNIEnv *e, jobject o, jint id)
{
  File *f = slot_get(&files, id, 0);
  return f ? (*e)->NewStringUTF(e, f->name) : NULL;
}

JNIEXPORT jstring FN(OLFile, getPath)(JNIEnv *e, jobject o, jint id)
{
  File *f = slot_get(&files, id, 0);
  return f ? (*e)->NewStringUTF(e, f->vpath) : NULL;
}

JNIEXPORT jint FN(OLFile, getSize)(JNIEnv *e, jobject o, jint id)
{
  File *f = slot_get(&files, id, 0);
  return f ? (jint) size_of(f) : 0;
}

JNIEXPORT jint FN(OLFile, available)(JNIEnv *e, jobject o, jint id)
{
  File *f = slot_get(&files, id, 0);
  return f && size_of(f) > f->pos ? (jint) (size_of(f) - f->pos) : 0;
}

JNIEXPORT jint FN(OLFile, getUpdateTime)(JNIEnv *e, jobject o, jint id)
{
  File *f = slot_get(&files, id, 0);
  struct stat st;
  return f && !stat(f->path, &st) ? (jint) st.st_mtime : 0;
}

JNIEXPORT jboolean FN(OLFile, setUpdateTime)(JNIEnv *e, jobject o, jint id, jint t)
{
  File *f = slot_get(&files, id, 0);
  struct timespec ts[2] = { { t, 0 }, { t, 0 } };
  if (!f || utimensat(AT_FDCWD, f->path, ts, 0)) { err = f ? errno : EBADF; return JNI_FALSE; }
  return JNI_TRUE;
}

/* a negative amount moves to the end of the file, as an append wants */
JNIEXPORT void FN(OLFile, seek)(JNIEnv *e, jobject o, jint id, jint amount)
{
  File *f = slot_get(&files, id, 0);
  if (f) {
    off_t size = size_of(f);
    f->pos = amount < 0 || f->pos + amount > size ? size : f->pos + amount;
  }
}

JNIEXPORT jboolean FN(OLFile, trim)(JNIEnv *e, jobject o, jint id, jint length)
{
  File *f = slot_get(&files, id, 0);
  if (!f || (f->fd >= 0 ? ftruncate(f->fd, length) : truncate(f->path, length))) {
    err = f ? errno : EBADF;
    return JNI_FALSE;
  }
  if (f->pos > length) f->pos = length;
  return JNI_TRUE;
}

/* reads at the current position; -1 at the end of the file */
JNIEXPORT jint FN(OLFile, read)(JNIEnv *e, jobject o, jint id, jbyteArray b, jint start, jint len)
{
  File *f = slot_get(&files, id, 0);
  char *buf = len > 0 ? malloc(len) : NULL;
  int fd = !f ? -1 : f->fd >= 0 ? f->fd : open(f->path, O_RDONLY);
  ssize_t n = buf && fd >= 0 ? pread(fd, buf, len, f->pos) : -1;
  if (n < 0) err = errno;
  if (n > 0) {
    (*e)->SetByteArrayRegion(e, b, start, n, (jbyte *) buf);
    f->pos += n;
  }
  if (f && f->fd < 0 && fd >= 0) close(fd);
  free(buf);
  return n > 0 ? (jint) n : -1;
}

/* writes at the current position; only a handle of createFile may write */
JNIEXPORT jboolean FN(OLFile, write)(JNIEnv *e, jobject o, jint id, jbyteArray b, jint start, jint len)
{
  File *f = slot_get(&files, id, 0);
  char *buf = len > 0 ? malloc(len) : NULL;
  ssize_t n = 0, w = 0;
  if (!f || !buf) { err = f ? ENOMEM : EBADF; free(buf); return len == 0; }
  (*e)->GetByteArrayRegion(e, b, start, len, (jbyte *) buf);
  while (n < len && (w = pwrite(f->fd, buf + n, len - n, f->pos + n)) > 0) n += w;
  if (w < 0) err = errno;
  f->pos += n;
  free(buf);
  return n == len;
}

JNIEXPORT jbyteArray FN(OLFile, getBytes)(JNIEnv *e, jobject o, jint id)
{
  File *f = slot_get(&files, id, 0);
  int fd = f ? open(f->path, O_RDONLY) : -1;
  struct stat st;
  jbyteArray a = NULL;
  char *buf = NULL;
  ssize_t n = 0, r = 0;
  if (fd >= 0 && !fstat(fd, &st) && (buf = malloc(st.st_size + 1))) {
    while (n < st.st_size && (r = read(fd, buf + n, st.st_size - n)) > 0) n += r;
    if ((a = (*e)->NewByteArray(e, n))) (*e)->SetByteArrayRegion(e, a, 0, n, (jbyte *) buf);
  }
  if (fd < 0 || r < 0) err = errno;
  if (fd >= 0) close(fd);
  free(buf);
  return a;
}
