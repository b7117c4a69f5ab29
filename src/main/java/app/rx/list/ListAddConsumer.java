/*
 * Consumer that passes each object it receives to the subject's add method, so a stream can append
 * items to the list.
 */
package app.rx.list;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

class ListAddConsumer implements Consumer {
    final ListSubject subject;

    ListAddConsumer( ListSubject subject) {
        this.subject = subject;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        subject.add(o);
    }
}
