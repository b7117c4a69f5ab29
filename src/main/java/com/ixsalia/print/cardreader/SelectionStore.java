package com.ixsalia.print.cardreader;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The saved card readers with their usages, kept as one serialized list in the app's files
 * folder. A reader is one selection, matched by its identifier.
 */
public class SelectionStore {
    private static final String FILE_NAME = "card_readers";
    private static SelectionStore sInstance;

    private final File file;

    private SelectionStore(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
    }

    public static synchronized SelectionStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SelectionStore(context.getApplicationContext());
        }
        return sInstance;
    }

    /** A new list each call; empty when nothing was saved. */
    public synchronized ArrayList<ReaderSelection> getSelections() {
        ArrayList<ReaderSelection> selections = readSelections();
        return selections != null ? selections : new ArrayList<>();
    }

    /** Like getSelections, but null when the saved file cannot be read. */
    @SuppressWarnings("unchecked")
    private ArrayList<ReaderSelection> readSelections() {
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ArrayList<ReaderSelection>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void saveAll(ArrayList<ReaderSelection> selections) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(selections));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Replaces the saved selection of the same reader. */
    public synchronized void updateSelection(ReaderSelection selection) {
        ArrayList<ReaderSelection> selections = readSelections();
        if (selections == null) {
            return;
        }
        for (int i = 0; i < selections.size(); i++) {
            if (isSameReader(selections.get(i), selection)) {
                selections.set(i, selection);
            }
        }
        saveAll(selections);
    }

    public synchronized void removeSelection(ReaderSelection selection) {
        ArrayList<ReaderSelection> selections = readSelections();
        if (selections == null) {
            return;
        }
        for (int i = selections.size() - 1; i >= 0; i--) {
            if (isSameReader(selections.get(i), selection)) {
                selections.remove(i);
            }
        }
        saveAll(selections);
    }

    private static boolean isSameReader(ReaderSelection a, ReaderSelection b) {
        return a.getReader().getIdentifier().equals(b.getReader().getIdentifier());
    }
}
