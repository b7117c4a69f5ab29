/*
 * Consumer that passes each object it receives to the subject's remove method, so a stream can
 * take items out of the list.
 */
package app.rx.list;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

class ListRemoveConsumer implements Consumer {
    final ListSubject subject;

    ListRemoveConsumer( ListSubject subject) {
        this.subject = subject;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        subject.remove(o);
    }
}
