/*
 * Mirrors a list of data-binding observables into one JSON file, named by the persister, and
 * restores them from it. Each registered object or list gets a change callback that calls update.
 * update serialises the whole list in registration order on a single-thread executor, so writes
 * run one at a time in the order they were queued. Nothing is written while observing is false,
 * and it starts false, so startObserving must be called before changes are saved. load reads the
 * file back and matches entries to registered objects by position, so the same objects must be
 * added in the same order before loading.
 */
package it.belnodex.lib;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import it.belnodex.app.Utils;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Automatically persist to file observable arrays and observables
 */

public class Persister {

    /**
     * Passed to Utils for every file read and write.
     */
    private final Context c;
    /**
     * Name of the file that holds the JSON.
     */
    private final String name;
    /**
     * Registered objects in the order they were added; the position in this list is the only key
     * used to match them with entries in the file.
     */
    private ArrayList observables;
    /**
     * Checked on the worker thread when each queued write runs, not when update is called.
     */
    private boolean observing;
    /**
     * A single worker thread, so queued writes never overlap and the latest queued snapshot is
     * written last.
     */
    private Executor singleThreadExecutor;

    public Persister(Context c, String name) {
        this.c = c;
        this.name = name;
        observables = new ArrayList();
        observing = false;
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    //<editor-fold desc="Getter/ setter">
    public String getName() {
        return name;
    }

    public boolean isObserving() {
        return observing;
    }

    public void startObserving() {
        observing = true;
    }

    public void stopObserving() {
        observing = false;
    }

    public ArrayList getObservables() {
        return observables;
    }

    public void setObservables(ArrayList observables) {
        this.observables = observables;
    }
    //</editor-fold>


    public void add(final PersisterObservable o) {
        // A single observable is restored through its own runtime class, so no element class is
        // stored for it.
        o.setClasse(null);
        observables.add(o);
        o.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any property change rewrites the entire file, not just this object's entry.
                update();
            }
        });
        // Queues a write at once so the file gains the new entry, provided observing is on when
        // the task runs.
        update();
    }

    public void add(final PersisterObservableArray observableArray, Class classe) {
        // The list itself is untyped, so Gson needs this element class to rebuild its items in
        // load.
        observableArray.setClasse(classe);
        observables.add(observableArray);
        // Every kind of list change, whether insert, remove, move or change, triggers the same
        // full rewrite.
        observableArray.addOnListChangedCallback(new ObservableList.OnListChangedCallback() {
            @Override
            public void onChanged(ObservableList sender) {
                update();
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
                update();
            }
        });
        update();
    }

    public void update() {
        AsyncTask<Void, Void, Void> updateTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (observing) {
                    // Snapshot taken on the worker thread; Gson turns it into a JSON array with
                    // one entry per registered object, an object for a single observable and a
                    // nested array for a list.
                    ArrayList persisterObservables = new PersisterObservableArray();
                    for (Object observable : observables) {
                        persisterObservables.add(observable);
                    }
                    String json = null;
                    try {
                        json = new Gson().toJson(persisterObservables);
                        // Serialisation or write errors are only printed; that change is not
                        // retried, but the next change writes everything again.
                        Utils.writeFile(c, json, name, null, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        };
        updateTask.executeOnExecutor(singleThreadExecutor);
    }

    public void load() {
        // Saves the observing state and switches it off, so any queued write that runs during the
        // restore finds observing false and skips; the saved state is put back at the end.
        boolean observing = isObserving();
        stopObserving();
        // If the file has no content, Gson returns null and nothing is restored.
        String json = Utils.readFromFile(c, name, null);
        ArrayList persisterObservables = null;
        try {
            // Parsed only one level deep, as raw JsonElements, because each entry needs a
            // different target type chosen below.
            persisterObservables = new Gson().fromJson(json, new TypeToken<ArrayList<JsonElement>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (persisterObservables != null) {
            // Entries past the shorter of the two lists are ignored; e.g. a file with 3 entries
            // and 2 registered objects restores only the first 2.
            for (int i = 0; i < persisterObservables.size() && i < observables.size(); i++) {
                Object observable = observables.get(i);
                if (observable != null && persisterObservables.get(i)!=null) {
                    try {
                        if (observable instanceof PersisterObservableArray) {

                            PersisterObservableArray ar = (PersisterObservableArray) observable;
                            // Clearing and refilling fires the list callbacks registered in add,
                            // each of which calls update.
                            ar.clear();
                            for (JsonElement jsonElement : (JsonArray) (persisterObservables.get(i))) {
                                ar.add(new Gson().fromJson(jsonElement, ar.getClasse()));
                            }
                        } else {
                            // A new instance of the registered object's runtime class is parsed,
                            // then handed with the registered object to Utils.copyProperties; the
                            // registered instance stays in the list.
                            Object tempObservable = new Gson().fromJson((JsonElement) persisterObservables.get(i), observable.getClass());
                            Utils.copyProperties(tempObservable, observables.get(i));
                        }
                    } catch (JsonSyntaxException  e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (observing)
            startObserving();
    }

    /**
     * Observable list that remembers its element class, so load can rebuild items from untyped
     * JSON.
     */
    public static class PersisterObservableArray extends ObservableArrayList {

        private Class classe;

        public Class getClasse() {
            return classe;
        }

        public void setClasse(Class classe) {
            this.classe = classe;
        }

    }

    /**
     * Base for single persisted objects; add clears its class, and load uses the runtime class
     * instead.
     */
    public static class PersisterObservable extends BaseObservable {

        private Class classe;

        public Class getClasse() {
            return classe;
        }

        public void setClasse(Class classe) {
            this.classe = classe;
        }
    }
}
