// Part of the io.realm stand-in (not a Realm class): the objects in memory and their JSON file
// (Gson), {"class name": [objects...]}, read at Realm.init and written on every commit.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RealmStore {
    private final Gson gson = new Gson();
    private final File file;
    private final List<RealmObject> objects = new ArrayList<>();

    RealmStore(File file) {
        this.file = file;
        if (!file.exists()) return;
        try {
            JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                Class<?> clazz = Class.forName(entry.getKey());
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    objects.add((RealmObject) gson.fromJson(element, clazz));
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    synchronized void add(RealmObject object) {
        objects.add(object);
    }

    synchronized void remove(RealmObject object) {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) == object) {
                objects.remove(i);
                return;
            }
        }
    }

    synchronized List<RealmObject> all(Class<?> clazz) {
        List<RealmObject> result = new ArrayList<>();
        for (RealmObject object : objects) {
            if (object.getClass() == clazz) result.add(object);
        }
        return result;
    }

    /**
     * The whole file is rebuilt from every object in memory on each save, unlike Realm, which
     * keeps objects in its own database file rather than JSON.
     */
    synchronized void save() {
        JsonObject root = new JsonObject();
        for (RealmObject object : objects) {
            String name = object.getClass().getName();
            if (!root.has(name)) root.add(name, new JsonArray());
            root.getAsJsonArray(name).add(gson.toJsonTree(object));
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), gson.toJson(root).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
