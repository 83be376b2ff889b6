package oracle.html;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class CompoundItemEnumerator implements Enumeration {

    CompoundItem ci_;
    int count_;

    CompoundItemEnumerator(CompoundItem ci) {
        ci_ = ci;
        count_ = 0;
    }

    public boolean hasMoreElements() {
        return (count_ < ci_.size()) ? true : false;
    }

    public Object nextElement() {
        /**
         * Multiple enumerators can be operating on the same underlying data structure at
         * the same time.
         */
        synchronized (ci_) {
            if (count_ < ci_.size()) {
                return ci_.itemAt(count_++);
            }
        }
        throw new NoSuchElementException("CompoundItemEnumerator.nextItem(): End of List Reached.");
    }
}
