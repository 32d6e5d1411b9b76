/*
 * Stands for the backend's database: in-memory tables of rows (column name -> value), seeded from the JSON files
 * under stubs/server/seed (each file {"table": [rows...]}; several files may add rows to one table).
 * Numbers read from JSON are kept as Long when whole, else Double. Every method locks the store.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

    /** Adds the rows of every *.json file in dir (sorted by name). */
    public synchronized void load(File dir) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed folder " + dir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            Map<String, Object> data = new Gson().fromJson(
                    new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
            for (Map.Entry<String, Object> e : data.entrySet()) {
                for (Object row : (List<?>) e.getValue()) {
                    table(e.getKey()).add(castRow(normalize(row)));
                }
            }
        }
    }

    /** Drops every row and adds the seed again, as load does. */
    public synchronized void reload(File dir) throws IOException {
        tables.clear();
        load(dir);
    }

    /** The live rows of a table (created empty when new). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows whose columns equal the given values, as pairs: where("users", "mobile", "138...", ...). */
    public synchronized List<Map<String, Object>> where(String table, Object... keyValues) {
        return select(table, row -> {
            for (int i = 0; i < keyValues.length; i += 2) {
                if (!same(row.get((String) keyValues[i]), keyValues[i + 1])) {
                    return false;
                }
            }
            return true;
        });
    }

    public synchronized List<Map<String, Object>> select(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row whose column equals value, or null. */
    public synchronized Map<String, Object> find(String table, String key, Object value) {
        List<Map<String, Object>> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row; when idKey is given and the row has no value there, it gets the table's next id. */
    public synchronized Map<String, Object> insert(String table, String idKey, Map<String, Object> row) {
        if (idKey != null && row.get(idKey) == null) {
            row.put(idKey, nextId(table, idKey));
        }
        table(table).add(row);
        return row;
    }

    /** One more than the largest whole number in column idKey (1 for an empty table). */
    public synchronized long nextId(String table, String idKey) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(row.get(idKey))));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part
            }
        }
        return max + 1;
    }

    /** Puts changes into every row whose column equals value; returns how many rows changed. */
    public synchronized int update(String table, String key, Object value, Map<String, Object> changes) {
        List<Map<String, Object>> rows = where(table, key, value);
        for (Map<String, Object> row : rows) {
            row.putAll(changes);
        }
        return rows.size();
    }

    /** Removes every row whose column equals value; returns how many went. */
    public synchronized int delete(String table, String key, Object value) {
        List<Map<String, Object>> rows = where(table, key, value);
        table(table).removeAll(rows);
        return rows.size();
    }

    /** The row of table "users" that the sales-center token (table "tokens": token, userId) was issued to, or null. */
    public synchronized Map<String, Object> userForToken(String token) {
        Map<String, Object> issued = token == null || token.isEmpty() ? null : find("tokens", "token", token);
        return issued == null ? null : find("users", "userId", issued.get("userId"));
    }

    /** Rows of page pageNo (from 1) with size rows a page; a size under 1 gives them all. */
    public static <T> List<T> page(List<T> rows, int pageNo, int size) {
        if (size < 1) {
            return new ArrayList<>(rows);
        }
        int from = Math.max(0, (pageNo - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** Values are equal when they read the same as text ("5" and 5). */
    public static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    /** Turns whole Doubles that Gson reads into Longs, deep. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && !((Double) v).isInfinite()) {
            return ((Double) v).longValue();
        }
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                out.put(e.getKey(), normalize(e.getValue()));
            }
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) v) {
                out.add(normalize(o));
            }
            return out;
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castRow(Object row) {
        return (Map<String, Object>) row;
    }
}
