/* Numbered handles for the file-system stand-ins (wtgfsl, wtgfso): the int the Java side keeps
   for a native object is its slot number, 1-based, 0 meaning none. */
#include <pthread.h>
#include <stdlib.h>

typedef struct { void **p; int n; pthread_mutex_t m; } Slots;
#define SLOTS_INIT { NULL, 0, PTHREAD_MUTEX_INITIALIZER }

static int slot_put(Slots *s, void *v)
{
  int i;
  pthread_mutex_lock(&s->m);
  for (i = 0; i < s->n && s->p[i]; i++);
  if (i == s->n) {
    void **np = realloc(s->p, (s->n * 2 + 16) * sizeof(void *));
    if (!np) { pthread_mutex_unlock(&s->m); return 0; }
    s->p = np;
    while (s->n < i * 2 + 16) s->p[s->n++] = NULL;
  }
  s->p[i] = v;
  pthread_mutex_unlock(&s->m);
  return i + 1;
}

/* the object of a slot; with take, the slot is freed */
static void *slot_get(Slots *s, int id, int take)
{
  void *v = NULL;
  pthread_mutex_lock(&s->m);
  if (id > 0 && id <= s->n) {
    v = s->p[id - 1];
    if (take) s->p[id - 1] = NULL;
  }
  pthread_mutex_unlock(&s->m);
  return v;
}
