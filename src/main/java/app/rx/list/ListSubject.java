package app.rx.list;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * RxJava Subject for creating binding readable and writable lists
 * 
 * @param <E> element type of list
 */
public class ListSubject<E> extends Relay<List<E>> {

    /**
     * returns a new ListSubject wrapping the list with value specified.
     * @param list the initial value of the subject
     * @return a new List subject wrapping the specified list.
     */
    public static <E> ListSubject<E> of( List<E> list ) {
        return new ListSubject<E>(list);
    }

    public static <E> ListSubject<E> create() {
        return new ListSubject<E>();
    }

    private final BehaviorRelay<List<E>> valueSubject;
    private final Relay<E> addedSubject = PublishRelay.create();
    private final Relay<E> removedSubject = PublishRelay.create();

    private final Consumer<E> addConsumer = new ListAddConsumer(this);
    private final Consumer<E> removeConsumer = new ListRemoveConsumer(this);

    public Observable<E> added() {
        return addedSubject;
    }

    public Observable<E> removed() {
        return removedSubject;
    }

    /**
     * appends item to end of list
     * @param item the item to append
     * @return true if added.
     */
    public boolean add( E item ) {
        List<E> list = valueSubject.getValue() != null ? new ArrayList<E>(valueSubject.getValue()) : null;

        // With no value yet, the first add starts from an empty list.
        if ( list == null ) {
            list = new ArrayList<E>();
        }

        boolean added = list.add(item);

        // A copy is emitted so each new value is a distinct list; added() fires only after the
        // value updates.
        if ( added ) {
            valueSubject.accept(new ArrayList<E>(list));
            addedSubject.accept(item);
        }

        return added;
    }

    /**
     * removes an item from the list
     * @param item the item to remove
     * @return true if was removed from list
     */
    public boolean remove( E item ) {
        List<E> list = valueSubject.getValue() != null ? new ArrayList<E>(valueSubject.getValue()) : null;
        if ( list == null ) {
            list = new ArrayList<E>();
        }
        // Removes only the first equal element; if none matches, nothing is emitted.
        boolean removed = list.remove(item);
        if ( removed ) {
            valueSubject.accept(new ArrayList<E>(list));
            removedSubject.accept(item);
        }
        return removed;
    }

    //subscribes the observer to the current list value.
    @Override
    protected void subscribeActual(Observer<? super List<E>> observer) {
        valueSubject.subscribe(observer);
    }

    @Override
    public boolean hasObservers() {
        return valueSubject.hasObservers();
    }

    /**
     * Returns the current value stored in the Subject. Use with care as this value can
     * change at any time.
     * @return the current value of the subject or {@code null} if the subject has no value
     */
    public List<E> getValue() {
        return valueSubject.getValue();
    }

    @Override
    public void accept(List<E> list) {
        // Copy the old contents before the new value replaces them, so removals describe the
        // previous list.
        List<E> previousList;
        if ( valueSubject.getValue() != null ) {
            previousList = new ArrayList<E>(valueSubject.getValue());
        } else {
            previousList = new ArrayList<E>();
        }

        // The value updates before any change events, so removed() and added() listeners see the
        // new list through getValue.
        valueSubject.accept(list);


        //emit remove changes first.
        for ( E el : previousList ) {
            // Null elements of the old list are never reported as removed, though nulls in the new
            // list are reported as added.
            if ( el != null ) {
                removedSubject.accept(el);
            }
        }

        //then emit additions.
        for ( E el : list ) {
            addedSubject.accept(el);
        }



    }

    private ListSubject() {
        this.valueSubject = BehaviorRelay.create();
    }

    private ListSubject(List<E> list) {
        this.valueSubject = BehaviorRelay.createDefault(list);
    }
}
