// Stands in for the app's backend: the dictionary data (data.json) and the endpoints that read it.
package stubserver;

import static stubserver.Main.*;

import com.google.gson.*;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.*;

class Dict {
    static JsonObject D;
    static final Map<String, Entry> BY_NAME = new LinkedHashMap<>(), BY_CODE = new HashMap<>();
    static final Map<Integer, Dir> DIRS = new LinkedHashMap<>();
    static final Map<String, String> COMP_BY_CODE = new LinkedHashMap<>();
    static final String[] INITIALS = "b p m f d t n l g k h j q x zh ch sh r z c s y w".split(" ");
    static final String[] TONES = {"全部", "阴平 ˉ", "阳平 ˊ", "上声 ˇ", "去声 ˋ", "轻声"};

    static class Entry {
        String name, code, py, en, method, trad, ph;
        int cat, q, struct;
        JsonArray defs;
        List<String> syn, ant;
        List<String[]> comps = new ArrayList<>();
        List<String> chars() { return Dict.chars(name); }
        String[] syl() { return py.split(" "); }
    }

    static class Dir {
        int id, parent, price, sort;
        String name, remark, blurb;
        List<String> words = new ArrayList<>();
        List<Dir> kids = new ArrayList<>();
    }

    static void load() {
        D = JsonParser.parseReader(new InputStreamReader(Dict.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String k : List.of("chars", "words"))
            for (JsonElement el : D.getAsJsonArray(k)) {
                JsonObject o = el.getAsJsonObject();
                Entry e = new Entry();
                e.name = o.get("n").getAsString();
                e.cat = k.equals("chars") ? 0 : 1;
                e.py = o.get("py").getAsString();
                e.en = o.get("en").getAsString();
                e.method = o.get("m").getAsString();
                e.trad = o.has("t") ? o.get("t").getAsString() : e.name;
                e.ph = o.has("ph") ? o.get("ph").getAsString() : null;
                e.defs = o.getAsJsonArray("d");
                e.syn = strings(o.get("syn"));
                e.ant = strings(o.get("ant"));
                if (e.cat == 0) {
                    e.q = o.get("q").getAsInt();
                    e.struct = o.get("s").getAsInt();
                    for (String c : strings(o.get("c"))) e.comps.add(new String[]{c.substring(0, c.length() - 1), c.substring(c.length() - 1)});
                }
                e.code = (e.cat == 0 ? "Z" : "W") + e.name.codePoints().mapToObj(c -> String.format("%04X", c)).collect(Collectors.joining());
                BY_NAME.put(e.name, e);
                BY_CODE.put(e.code, e);
            }
        for (Entry e : BY_NAME.values()) if (e.cat == 1) e.q = e.chars().stream().mapToInt(c -> BY_NAME.get(c).q).min().orElse(50);
        for (String g : D.getAsJsonObject("comps").keySet()) COMP_BY_CODE.put(compCode(g), g);
        int sort = 0;
        for (JsonElement el : D.getAsJsonArray("dirs")) {
            JsonObject o = el.getAsJsonObject();
            Dir d = new Dir();
            d.id = o.get("id").getAsInt();
            d.parent = o.get("p").getAsInt();
            d.name = o.get("n").getAsString();
            d.remark = o.has("r") ? o.get("r").getAsString() : "";
            d.blurb = o.has("b") ? o.get("b").getAsString() : "";
            d.words = strings(o.get("w"));
            d.sort = ++sort;
            Dir p = DIRS.get(d.parent);
            d.price = o.has("paid") ? o.get("paid").getAsInt() : p == null ? 0 : p.price;
            if (p != null) p.kids.add(d);
            DIRS.put(d.id, d);
        }
        routes();
    }

    static List<String> strings(JsonElement a) {
        List<String> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a.getAsJsonArray()) l.add(e.getAsString());
        return l;
    }
    static List<String> chars(String s) { return s.codePoints().mapToObj(Character::toString).collect(Collectors.toList()); }
    static String compCode(String g) { return String.format("P%05X", g.codePointAt(0)); }
    static String str(String obj, String key) { return D.getAsJsonObject(obj).get(key).getAsString(); }
    static String tile(String base, String text) { return media(base, "img/t/", text, ".png"); }
    /** The scene picture of a word, character or component, as every list and page shows it. */
    static String scene(String base, String text) { return media(base, "img/scene/", text, ".png"); }
    /** A file the server draws or makes from the text (Ocr.java): pictures under img/, recordings under audio/. */
    static String media(String base, String dir, String text, String ext) { return base + dir + URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20") + ext; }

    // pinyin
    static String plain(String syl) { return Normalizer.normalize(syl, Normalizer.Form.NFD).replace("u\u0308", "ü").replaceAll("\\p{M}", ""); }
    static int tone(String syl) {
        String n = Normalizer.normalize(syl, Normalizer.Form.NFD);
        return n.contains("\u0304") ? 1 : n.contains("\u0301") ? 2 : n.contains("\u030C") ? 3 : n.contains("\u0300") ? 4 : 5;
    }
    static String initial(String syl) {
        String p = plain(syl);
        for (String i : INITIALS) if (i.length() == 2 && p.startsWith(i)) return i;
        for (String i : INITIALS) if (p.startsWith(i)) return i;
        return "";
    }
    static String vowel(String syl) { return plain(syl).substring(initial(syl).length()); }
    static String pyKey(Entry e) { return plain(e.py).replace(" ", "").replace("ü", "v"); }

    // what the screens show of an entry
    static String structs(Entry e) { return e.chars().stream().map(c -> "" + BY_NAME.get(c).struct).collect(Collectors.joining()); }
    static String natures(Entry e) { return e.chars().stream().map(c -> str("structs", "" + BY_NAME.get(c).struct)).collect(Collectors.joining(",")); }
    static int difficulty(Entry e) { return Math.max(1, Math.min(5, 1 + (100 - e.q) / 10 + e.cat)); }
    static String methodType(Entry e) { return (e.q >= 80 ? "常用" : "次常用") + (e.cat == 0 ? "字" : "词"); }
    static String methodName(Entry e) { return D.getAsJsonObject("methods").getAsJsonArray(e.method).get(0).getAsString(); }
    static String firstDef(Entry e) { return e.defs.get(0).getAsJsonArray().get(1).getAsString(); }
    static boolean collected(Users.User u, String code) { return u != null && u.collects.stream().anyMatch(m -> m.code().equals(code)); }
    static boolean learned(Users.User u, String code) { return u != null && u.learns.stream().anyMatch(m -> m.code().equals(code)); }

    static Map<String, Object> row(Entry e, int sort, String base) {
        return m("wordCode", e.code, "categoryWordCode", e.code, "wordName", e.name, "wordPinyin", e.py, "wordTranslation", e.en,
                "wordCategory", e.cat, "categoryType", e.cat, "wordScene", scene(base, e.name), "wordStructure", structs(e), "wordDifficulty", "" + difficulty(e),
                "definitionInterpret", firstDef(e), "wordFrequency", e.q, "wordFontLibrary", 0, "characterFontLibrary", 0,
                "wordSort", sort, "categorySort", sort, "isShow", true);
    }
    static List<Map<String, Object>> rows(Collection<Entry> l, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Entry e : l) out.add(row(e, out.size() + 1, base));
        return out;
    }
    static List<Entry> named(List<String> names) { return names.stream().map(BY_NAME::get).collect(Collectors.toList()); }

    static Entry entry(Req r, String key) {
        Entry e = BY_CODE.get(r.s(key, ""));
        if (e == null) throw new Fail(500, "没有这个字词 (no such entry): " + r.s(key, ""));
        return e;
    }

    static Set<String> subtree(Dir d) {
        Set<String> s = new LinkedHashSet<>(d.words);
        for (Dir k : d.kids) s.addAll(subtree(k));
        return s;
    }
    static boolean free(Entry e) { return DIRS.values().stream().noneMatch(d -> d.words.contains(e.name)) || DIRS.values().stream().anyMatch(d -> d.price == 0 && d.words.contains(e.name)); }

    static Map<String, Object> dirMap(Dir d, Users.User u, String base) {
        Set<String> w = subtree(d);
        int learn = (int) w.stream().filter(n -> learned(u, BY_NAME.get(n).code)).count();
        return m("directoryId", d.id, "parentId", d.parent, "directoryName", d.name, "directoryRemark", d.remark, "directoryBlurb", d.blurb,
                "directorySort", d.sort, "directoryFontLibrary", 0, "logoUrl", w.isEmpty() ? "" : tile(base, BY_NAME.get(w.iterator().next()).py), "bgUrl", "",
                "totalWords", "" + w.size(), "learnWords", learn, "surplusNum", w.size() - learn, "isBuy", d.price > 0, "isView", d.price == 0,
                "isExpanded", 0, "catalog", d.kids.stream().map(k -> dirMap(k, u, base)).collect(Collectors.toList()));
    }

    static List<Map<String, Object>> spans(String content, Entry head) {
        List<Map<String, Object>> l = new ArrayList<>();
        boolean[] used = new boolean[content.length() + 1];
        List<Entry> order = new ArrayList<>(List.of(head));
        BY_NAME.values().stream().filter(e -> e.cat == 1 && e != head).forEach(order::add);
        for (Entry e : order)
            for (int i = content.indexOf(e.name); i >= 0; i = content.indexOf(e.name, i + 1)) {
                if (used[i] || used[i + e.name.length() - 1]) continue;
                for (int k = i; k < i + e.name.length(); k++) used[k] = true;
                l.add(m("wordName", e.name, "wordBegin", i, "wordEnd", i + e.name.length(), "wordCode", e.code, "wordCategory", e.cat));
            }
        return l;
    }

    static List<Map<String, Object>> definitions(Entry e, Users.User u, String base) {
        List<Map<String, Object>> out = new ArrayList<>(), chars = new ArrayList<>();
        String[] syl = e.syl();
        List<String> cs = e.chars();
        for (int i = 0; i < cs.size(); i++) {
            Entry c = BY_NAME.get(cs.get(i));
            chars.add(m("characterName", c.name, "characterCode", c.code, "wordName", c.name, "wordPinyin", syl[i], "wordTranslation", c.en, "characterFontLibrary", 0, "characterPosition", i));
        }
        for (JsonElement lx : D.getAsJsonArray("lexicons")) {
            JsonArray l = lx.getAsJsonArray();
            String lc = l.get(0).getAsString();
            JsonArray defs = e.defs;
            if (!lc.equals("L1")) { // the Chinese-English lexicon: one meaning for each part of the translation
                defs = new JsonArray();
                for (String part : e.en.split("; ")) defs.add(GSON.toJsonTree(List.of("英", part, List.of(), part)));
            }
            List<Map<String, Object>> details = new ArrayList<>();
            for (JsonElement de : defs) {
                JsonArray d = de.getAsJsonArray();
                String nat = d.get(0).getAsString();
                List<Map<String, Object>> sents = new ArrayList<>();
                for (JsonElement se : d.get(2).getAsJsonArray()) {
                    JsonArray s = se.getAsJsonArray();
                    sents.add(m("sentenceCode", e.code + "-" + lc + "-" + details.size() + "-" + sents.size(), "sentenceContent", s.get(0).getAsString(),
                            "sentencePinyin", s.get(1).getAsString(), "moreSentenceContent", s.get(2).getAsString(), "wordList", spans(s.get(0).getAsString(), e)));
                }
                details.add(m("definitionCode", e.code + "-" + lc + "-" + details.size(), "definitionCategory", lc, "definitionInterpret", d.get(1).getAsString(),
                        "wordNature", nat, "natureName", D.getAsJsonObject("natures").has(nat) ? str("natures", nat) : nat, "sentenceList", sents,
                        "characterList", chars, "characterNature", natures(e), "wordStructure", structs(e), "wordTranslation", d.get(3).getAsString(),
                        "methodName", methodName(e), "wordMethod", e.method, "wordCode", e.code, "wordSort", details.size() + 1,
                        "wordCategory", e.cat, "wordFontLibrary", 0, "isLineBg", false));
            }
            out.add(m("lexiconCategory", lc, "lexiconName", l.get(1).getAsString(), "lexiconMoreName", l.get(2).getAsString(),
                    "lexiconCoverImage", tile(base, l.get(2).getAsString()), "lexiconContainWordNum", "" + BY_NAME.size(),
                    "userIsBuy", !l.get(3).getAsBoolean(), "definitionDetailList", details));
        }
        return out;
    }

    static List<Map<String, Object>> articles(Entry e, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonArray all = D.getAsJsonArray("articles");
        for (int i = 0; i < all.size(); i++) {
            JsonArray a = all.get(i).getAsJsonArray();
            String text = a.get(4).getAsString();
            if (!text.contains(e.name)) continue;
            out.add(m("articleCode", "A" + (i + 1), "wordCode", e.code, "articleTitle", a.get(0).getAsString(), "moreArticleTitle", a.get(1).getAsString(),
                    "authorName", a.get(2).getAsString(), "moreAuthorName", a.get(3).getAsString(), "articleText", text, "moreArticleText", a.get(5).getAsString(),
                    "articleCoverImage", tile(base, a.get(1).getAsString()), "advertPlacement", 0,
                    "articleWordsNumber", "" + text.codePoints().filter(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN).count()));
        }
        return out;
    }

    static Map<String, Object> detail(Entry e, Users.User u, String base) {
        String[] syl = e.syl();
        List<String> cs = e.chars();
        List<Map<String, Object>> pw = new ArrayList<>();
        for (int i = 0; i < cs.size(); i++) pw.add(m("wordName", cs.get(i), "pinyinName", syl[i]));
        List<Entry> compounds = e.cat != 0 ? List.of() : BY_NAME.values().stream().filter(w -> w.cat == 1 && w.name.contains(e.name)).collect(Collectors.toList());
        return m("wordCode", e.code, "wordName", e.name, "wordPinyin", e.py, "wordCategory", e.cat, "wordFontLibrary", 0, "wordMethodType", methodType(e),
                "isCollect", collected(u, e.code), "isLearn", learned(u, e.code), "wordScene", scene(base, e.name),
                "wordVideo", media(base, "video/", e.py, ".mp4"), "wordVideoCoverImage", media(base, "img/cover/", e.name, ".png"),
                "wordAudioWoman", media(base, "audio/woman/", e.py, ".wav"), "wordAudioMan", media(base, "audio/man/", e.py, ".wav"), "pinyinWordList", pw,
                "writeList", cs.stream().map(c -> media(base, "img/write/", c, ".gif")).collect(Collectors.toList()),
                "definitionList", definitions(e, u, base), "synonymList", rows(named(e.syn), base), "antonymList", rows(named(e.ant), base),
                "articleList", articles(e, base), "wordList", rows(compounds, base));
    }

    /** A component: its reading is its own entry's, else the one data.json gives it after its interpretation. */
    static Map<String, Object> exhibit(String g, String pos, String base) {
        String img = base + "img/pos/" + pos + ".png";
        JsonArray c = D.getAsJsonObject("comps").getAsJsonArray(g);
        String py = BY_NAME.containsKey(g) ? BY_NAME.get(g).py : c.get(2).getAsString();
        return m("code", compCode(g), "name", g, "fontLibrary", 0, "interpretation", c.get(1).getAsString(),
                "man", media(base, "audio/man/", py, ".wav"), "woman", media(base, "audio/woman/", py, ".wav"), "scene", scene(base, g), "diagramCode", pos, "diagramPicWhite", img, "diagramPicDark", img, "diagramPicGrey", img);
    }

    static String formation(Entry c) {
        List<String> sem = c.comps.stream().map(x -> x[0]).filter(g -> !g.equals(c.ph)).collect(Collectors.toList());
        if (c.method.equals("XS") && c.ph != null) return "形声：从" + String.join("、", sem) + "，" + c.ph + "声";
        if (c.method.equals("HY") && sem.size() > 1) return "会意：从" + String.join("从", sem);
        return methodName(c);
    }

    static List<Map<String, Object>> components(String strokeCode) {
        Set<String> codes = new HashSet<>(List.of(strokeCode));
        for (JsonElement s : D.getAsJsonArray("strokes")) {
            JsonArray a = s.getAsJsonArray();
            if (a.get(0).getAsString().equals(strokeCode) && a.size() > 3) for (JsonElement d : a.get(3).getAsJsonArray()) codes.add(d.getAsJsonArray().get(0).getAsString());
        }
        List<Map<String, Object>> out = new ArrayList<>();
        int id = 0;
        for (String g : D.getAsJsonObject("comps").keySet()) {
            id++;
            String strokes = D.getAsJsonObject("comps").getAsJsonArray(g).get(0).getAsString();
            if (Collections.disjoint(codes, List.of(strokes.split(",")))) continue;
            long uses = BY_NAME.values().stream().filter(e -> e.comps.stream().anyMatch(x -> x[0].equals(g))).count();
            out.add(m("componentKey", compCode(g), "componentCode", compCode(g), "componentId", id, "componentName", g, "numberStrokes", strokes,
                    "componentFontLibrary", 0, "componentFrequency", (int) uses));
        }
        out.sort(Comparator.comparingInt((Map<String, Object> x) -> ((String) x.get("numberStrokes")).length()).thenComparingInt(x -> -(int) x.get("componentFrequency")));
        return out;
    }

    static List<Map<String, Object>> pinyinChars(String i, String v, String t) {
        if (!i.equals("*") && !i.equals("0") && !List.of(INITIALS).contains(i)) throw new Fail(500, "没有这个声母 (no such initial)");
        return BY_NAME.values().stream().filter(e -> e.cat == 0 && (i.equals("*") || initial(e.py).equals(i.equals("0") ? "" : i))
                        && (v.equals("*") || vowel(e.py).equals(v)) && (t.equals("0") || ("" + tone(e.py)).equals(t)))
                .sorted(Comparator.comparingInt(e -> -e.q)).map(e -> charTile(e, "")).collect(Collectors.toList());
    }

    static Map<String, Object> charTile(Entry c, String pos) {
        return m("characterName", c.name, "characterCode", c.code, "componentFontLibrary", 0, "characterFontLibrary", 0, "componentPosition", pos, "characterFrequency", "" + c.q);
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    static Map<String, Object> tutor(JsonArray t, String base) {
        String id = t.get(0).getAsString();
        int likes = 0;
        for (JsonElement x : D.getAsJsonArray("exercises")) if (x.getAsJsonArray().get(3).getAsString().equals(id)) likes += x.getAsJsonArray().get(4).getAsInt();
        String initials = Arrays.stream(t.get(2).getAsString().split(" ")).map(w -> w.substring(0, 1)).collect(Collectors.joining());
        return m("tutorId", id, "tutorNick", t.get(1).getAsString(), "tutorAvatar", tile(base, initials), "tutorGraduatedSchool", t.get(3).getAsString(),
                "tutorInaugurationUnit", t.get(4).getAsString(), "tutorCountry", t.get(5).getAsString(), "tutorLike", "" + likes);
    }
    static JsonArray find(String list, String id) {
        for (JsonElement x : D.getAsJsonArray(list)) if (x.getAsJsonArray().get(0).getAsString().equals(id)) return x.getAsJsonArray();
        throw new Fail(500, "没有找到 (not found): " + id);
    }
    static Map<String, Object> exercise(JsonArray x, String base) {
        Map<String, Object> t = tutor(find("tutors", x.get(3).getAsString()), base);
        return m("exercisesId", x.get(0).getAsString(), "exercisesName", x.get(1).getAsString(), "exercisesFace", tile(base, x.get(2).getAsString()),
                "exercisesLike", "" + x.get(4).getAsInt(), "exercisesLevel", x.get(2).getAsString(), "exercisesLevelName", find("levels", x.get(2).getAsString()).get(1).getAsString(),
                "tutorId", t.get("tutorId"), "tutorNick", t.get("tutorNick"), "tutorAvatar", t.get("tutorAvatar"));
    }
    static List<Map<String, Object>> exercises(String level, String tutor, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement x : D.getAsJsonArray("exercises")) {
            JsonArray a = x.getAsJsonArray();
            if ((level.isEmpty() || a.get(2).getAsString().equals(level)) && (tutor.isEmpty() || a.get(3).getAsString().equals(tutor))) out.add(exercise(a, base));
        }
        return out;
    }

    static Map<String, Object> preview(Req r, Entry e) {
        String lang = D.getAsJsonObject("titles").has(r.s("languageCode", "")) ? r.s("languageCode") : "zh-CN";
        JsonObject t = D.getAsJsonObject("titles").getAsJsonObject(lang);
        Map<String, Object> d = detail(e, r.user, r.base);
        Map<String, Object> titles = new LinkedHashMap<>();
        for (String k : List.of("picture", "explanation", "synonym", "antonym", "tryToWrite")) titles.put(k, t.get(k).getAsString());
        List<Map<String, Object>> defs = new ArrayList<>();
        for (Object l : (List<?>) d.get("definitionList")) if ((Boolean) ((Map<?, ?>) l).get("userIsBuy")) defs.add((Map<String, Object>) l);
        return m("controlData", m("isDefinition", r.b("isDefinition"), "isWordSence", r.b("isWordSence"), "isSynonym", r.b("isSynonym"), "isAntonym", r.b("isAntonym"),
                        "isWriteFrame", r.b("isWriteFrame"), "isWordName", r.b("isWordName"), "isWordPinyin", r.b("isWordPinyin"), "languageCode", lang),
                "titleData", titles,
                "wordData", m("wordCode", e.code, "wordName", e.name, "pinyinName", e.py, "wordMethodType", d.get("wordMethodType"), "characterFontLibrary", 0,
                        "pinyinWordList", d.get("pinyinWordList"), "definitionList", defs, "wordScene", d.get("wordScene"), "synonymList", d.get("synonymList"), "antonymList", d.get("antonymList")));
    }

    static String sheet(Req r, Entry e, Map<String, Object> p) {
        JsonObject t = D.getAsJsonObject("titles").getAsJsonObject((String) ((Map<?, ?>) p.get("controlData")).get("languageCode"));
        StringBuilder b = new StringBuilder(e.name + "  " + e.py + "\n" + e.en + "\n");
        if (r.b("isDefinition")) {
            b.append("\n").append(t.get("explanation").getAsString()).append("\n");
            for (Object l : (List<?>) ((Map<?, ?>) p.get("wordData")).get("definitionList"))
                for (Object o : (List<?>) ((Map<?, ?>) l).get("definitionDetailList")) {
                    Map<?, ?> d = (Map<?, ?>) o;
                    b.append("- [").append(d.get("natureName")).append("] ").append(d.get("definitionInterpret")).append("\n");
                    for (Object s : (List<?>) d.get("sentenceList"))
                        b.append("    ").append(((Map<?, ?>) s).get("sentenceContent")).append("  ").append(((Map<?, ?>) s).get("sentencePinyin")).append("  ").append(((Map<?, ?>) s).get("moreSentenceContent")).append("\n");
                }
        }
        if (r.b("isSynonym")) b.append("\n").append(t.get("synonym").getAsString()).append(": ").append(String.join("，", e.syn)).append("\n");
        if (r.b("isAntonym")) b.append("\n").append(t.get("antonym").getAsString()).append(": ").append(String.join("，", e.ant)).append("\n");
        if (r.b("isWriteFrame")) {
            b.append("\n").append(t.get("tryToWrite").getAsString()).append("\n");
            String[] syl = e.syl();
            List<String> cs = e.chars();
            for (int i = 0; i < cs.size(); i++) b.append(cs.get(i)).append(" ").append(syl[i]).append("  □ □ □ □ □ □\n");
        }
        return b.toString();
    }

    static void routes() {
        ROUTES.put("core/getParam", r -> m("downloadApp", r.base + "page/download", "helpCenter", r.base + "page/help", "privacyPolicy", r.base + "page/privacy",
                "renewalAgreement", r.base + "page/terms", "aboutUs", r.base + "page/about", "invitationRegister", r.base + "page/invite",
                "minWithdrawAmount", str("params", "minWithdrawAmount"), "versionType", 0, "versionTag", 0, "versionAttitude", 0));
        ROUTES.put("core/appVersion", r -> m("versionCode", str("params", "appVersion"), "updateContent", str("params", "appUpdate"),
                "versionAttitude", 0, "versionUrl", r.base + "page/download"));
        ROUTES.put("core/partyList", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (JsonElement p : D.getAsJsonArray("parties")) {
                JsonArray a = p.getAsJsonArray();
                l.add(m("partyName", a.get(0).getAsString(), "partyLogoCn", tile(r.base, a.get(0).getAsString()), "partyLogoGlobal", tile(r.base, a.get(0).getAsString()),
                        "partyUrl", r.base + "page/" + a.get(1).getAsString(), "partySort", a.get(2).getAsInt()));
            }
            l.sort(Comparator.comparingInt(x -> (int) x.get("partySort")));
            return l;
        });
        ROUTES.put("lang/list", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (JsonElement p : D.getAsJsonArray("languages")) {
                JsonArray a = p.getAsJsonArray();
                l.add(m("languageId", "" + (l.size() + 1), "languageCode", a.get(0).getAsString(), "languageName", a.get(1).getAsString(),
                        "languageNameLocal", a.get(2).getAsString(), "languageCurrency", a.get(3).getAsString(), "languageSort", l.size() + 1));
            }
            return l;
        });
        ROUTES.put("page/", r -> {
            String name = r.path.substring(5);
            if (!D.getAsJsonObject("pages").has(name)) throw new Fail(404, "no such page");
            JsonArray p = D.getAsJsonObject("pages").getAsJsonArray(name);
            return new Raw("text/html; charset=utf-8", html(p.get(0).getAsString(), "<p>" + p.get(1).getAsString() + "</p>").getBytes(StandardCharsets.UTF_8));
        });
        ROUTES.put("share/", r -> {
            Entry e = BY_CODE.get(r.path.substring(6));
            if (e == null) throw new Fail(404, "no such entry");
            StringBuilder b = new StringBuilder("<p>" + e.py + " · " + e.en + "</p><ol>");
            for (JsonElement d : e.defs) b.append("<li>").append(d.getAsJsonArray().get(1).getAsString()).append("</li>");
            return new Raw("text/html; charset=utf-8", html(e.name, b + "</ol>").getBytes(StandardCharsets.UTF_8));
        });
        H share = r -> {
            Entry e = entry(r, "wordCode");
            return m("shareUrl", r.base + "share/" + e.code, "title", r.s("title", e.name) + " " + e.py, "url", r.base + "share/" + e.code);
        };
        ROUTES.put("word/getShareWordUrl", share);
        ROUTES.put("core/getDailyWordShareUrl", share);

        ROUTES.put("directory/list", r -> DIRS.values().stream().filter(d -> d.parent == 0).map(d -> dirMap(d, r.user, r.base)).collect(Collectors.toList()));
        ROUTES.put("directory/dirWordList", r -> {
            Dir d = DIRS.get(r.i("directoryId", 0));
            if (d == null) throw new Fail(500, "没有这个目录 (no such directory)");
            List<Entry> all = named(new ArrayList<>(subtree(d)));
            int num = r.i("pageNum", 1), size = r.i("pageSize", 50);
            List<Map<String, Object>> rows = rows(all, r.base);
            return m("total", all.size(), "rows", page(rows, num, size));
        });
        ROUTES.put("core/dailyWordList", r -> {
            List<String> pool = strings(D.get("daily"));
            int start = (int) (LocalDate.now().toEpochDay() % pool.size());
            List<String> today = new ArrayList<>();
            for (int i = 0; i < 4; i++) today.add(pool.get((start + i) % pool.size()));
            return rows(named(today), r.base);
        });
        ROUTES.put("word/userSearch", r -> {
            String kw = r.s("keywords", "").trim(), low = kw.toLowerCase(Locale.ROOT).replace(" ", "").replace("ü", "v");
            int wordNum = r.i("wordNum", 0), pos = r.i("position", 0);
            boolean latin = low.matches("[a-z0-9'-]+");
            List<Entry> hits = new ArrayList<>();
            for (Entry e : BY_NAME.values()) {
                boolean hit = !kw.isEmpty() && (e.name.contains(kw) || latin && (pyKey(e).contains(low) || e.en.toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT))));
                int n = e.chars().size();
                if (!hit || wordNum > 0 && (wordNum >= 5 ? n < 5 : n != wordNum) || pos > 0 && e.name.indexOf(kw) + 1 != pos) continue;
                hits.add(e);
            }
            hits.sort(Comparator.comparing((Entry e) -> !(e.name.equals(kw) || pyKey(e).equals(low)))
                    .thenComparing(e -> !(e.name.startsWith(kw) || latin && pyKey(e).startsWith(low)))
                    .thenComparingInt(e -> e.name.length()).thenComparingInt(e -> -e.q));
            int num = r.i("pageNum", 1);
            if (num == 1 && r.user != null && !kw.isEmpty()) Users.remember(r.user, kw);
            return m("wordList", page(rows(hits, r.base), num, r.i("pageSize", 20)), "totalNum", hits.size());
        });

        ROUTES.put("find/pinyinFindDetails", r -> {
            List<Entry> cs = BY_NAME.values().stream().filter(e -> e.cat == 0).collect(Collectors.toList());
            List<Map<String, Object>> ini = new ArrayList<>(List.of(m("initialId", 0, "initialCode", "*", "initialName", TONES[0], "initialSort", 0)));
            Set<String> present = cs.stream().map(e -> initial(e.py)).collect(Collectors.toSet());
            for (String i : INITIALS) if (present.contains(i)) ini.add(m("initialId", ini.size(), "initialCode", i, "initialName", i, "initialSort", ini.size()));
            if (present.contains("")) ini.add(m("initialId", ini.size(), "initialCode", "0", "initialName", "零声母", "initialSort", ini.size()));
            List<Map<String, Object>> vow = new ArrayList<>(List.of(m("vowelId", 0, "vowelCode", "*", "vowelName", TONES[0], "vowelSort", 0)));
            for (String v : new TreeSet<>(cs.stream().map(e -> vowel(e.py)).collect(Collectors.toSet()))) vow.add(m("vowelId", vow.size(), "vowelCode", v, "vowelName", v, "vowelSort", vow.size()));
            List<Map<String, Object>> tones = new ArrayList<>(List.of(m("toneCode", "0", "toneName", TONES[0])));
            for (int t : new TreeSet<>(cs.stream().map(e -> tone(e.py)).collect(Collectors.toSet()))) tones.add(m("toneCode", "" + t, "toneName", TONES[t]));
            return m("initialList", ini, "vowelList", vow, "toneList", tones);
        });
        ROUTES.put("find/pinyinFindCharacter", r -> {
            if (r.s("pageNum") != null) { // the pinyin chart: names and the tone wheel's index (0 = neutral), one page
                String in = r.s("initialName", TONES[0]), vn = r.s("vowelName", TONES[0]), t = r.s("pinyinTone", "0");
                String i = in.equals(TONES[0]) ? "*" : in.equals("零声母") ? "0" : in, v = vn.equals(TONES[0]) ? "*" : vn;
                int size = r.i("pageSize", 300);
                List<Map<String, Object>> all = pinyinChars(i, v, t.equals("0") ? "5" : t);
                String label = (i.equals("*") || i.equals("0") ? "" : i) + (v.equals("*") ? "" : v);
                return m("characterList", page(all, r.i("pageNum", 1), size), "pinyin", pinyinChars(i, v, "0").isEmpty() ? "" : label.isEmpty() ? TONES[0] : label,
                        "pageNum", Math.max(1, (all.size() + size - 1) / size), "pageSize", "" + size);
            }
            return pinyinChars(r.s("initialCode", "*"), r.s("vowelCode", "*"), r.s("toneCode", "0"));
        });
        ROUTES.put("find/strokesList", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (JsonElement s : D.getAsJsonArray("strokes")) {
                JsonArray a = s.getAsJsonArray();
                List<Map<String, Object>> details = new ArrayList<>();
                if (a.size() > 3) for (JsonElement d : a.get(3).getAsJsonArray()) {
                    JsonArray x = d.getAsJsonArray();
                    details.add(m("strokesDetailsCode", x.get(0).getAsString(), "strokesDetailsName", x.get(1).getAsString(), "strokesDetailsPinyin", x.get(2).getAsString(),
                            "strokesDetailsSort", details.size() + 1, "strokesPinyin", "", "strokesFontLibrary", 0));
                }
                l.add(m("strokesCode", a.get(0).getAsString(), "strokesName", a.get(1).getAsString(), "strokesPinyin", a.get(2).getAsString(),
                        "strokesSort", l.size() + 1, "strokesFontLibrary", 0, "strokesDetails", details));
            }
            return l;
        });
        ROUTES.put("find/strokesMatchComponent", r -> components(r.s("strokesCode", "")));
        ROUTES.put("find/singleComponentCharacter", r -> {
            String g = COMP_BY_CODE.get(r.s("componentCode", ""));
            if (g == null) throw new Fail(500, "没有这个部件 (no such component)");
            Set<String> positions = new LinkedHashSet<>();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Entry e : BY_NAME.values())
                for (String[] c : e.comps)
                    if (c[0].equals(g)) { positions.add(c[1]); data.add(charTile(e, c[1])); break; }
            List<Map<String, Object>> pl = positions.stream().map(p -> m("componentPosition", p, "positionImg", r.base + "img/pos/" + p + ".png",
                    "positionImgSelected", r.base + "img/pos/" + p + ".png", "componentCode", compCode(g), "flag", false)).collect(Collectors.toList());
            return m("positionList", pl, "dataList", data, "position", 0);
        });
        ROUTES.put("find/manyComponentCharacter", r -> {
            List<String[]> want = Arrays.stream(r.s("dataCode", "").split(",")).filter(s -> s.contains("_")).map(s -> s.split("_", 2)).collect(Collectors.toList());
            List<Map<String, Object>> data = new ArrayList<>();
            for (Entry e : BY_NAME.values())
                if (!want.isEmpty() && want.stream().allMatch(w -> e.comps.stream().anyMatch(c -> compCode(c[0]).equals(w[0]) && c[1].equals(w[1]))))
                    data.add(charTile(e, want.get(0)[1]));
            return m("dataList", data, "positionList", List.of(), "position", 0);
        });

        ROUTES.put("word/detail", r -> detail(entry(r, "wordCode"), r.user, r.base));
        ROUTES.put("word/formation", r -> {
            JsonArray me = D.getAsJsonObject("methods").getAsJsonArray(r.s("wordMethod", ""));
            if (me == null) throw new Fail(500, "没有这种构词方式 (no such method)");
            List<Map<String, Object>> l = new ArrayList<>();
            for (String f : strings(me.get(1))) l.add(m("formationCode", r.s("wordMethod") + (l.size() + 1), "formationName", f, "levelNum", l.size() + 1));
            return l;
        });
        ROUTES.put("word/termDetail", r -> {
            String code = r.s("termCode", "");
            JsonArray t = D.getAsJsonObject("terms").getAsJsonArray(code);
            if (t == null) throw new Fail(500, "没有这个术语 (no such term): " + code);
            return m("termCode", code, "termTitle", code + " " + t.get(0).getAsString(), "termDescription", t.get(1).getAsString(), "termContent", t.get(2).getAsString());
        });
        ROUTES.put("word/characterDetail", r -> {
            Entry c = entry(r, "characterCode");
            if (c.cat != 0) throw new Fail(500, "不是单字 (not a character)");
            String struct = str("structs", "" + c.struct), diagram = r.base + "img/pos/S" + c.struct + ".png", write = media(r.base, "img/write/", c.name, ".gif");
            // pictures: a scene for every character, a cartoon for a pictograph, a photo (real) for a noun
            String cartoon = c.method.equals("XX") ? media(r.base, "img/cartoon/", c.name, ".png") : "",
                    real = c.defs.get(0).getAsJsonArray().get(0).getAsString().equals("名") ? media(r.base, "img/real/", c.name, ".png") : "";
            List<Map<String, Object>> sem = new ArrayList<>(), snd = new ArrayList<>();
            for (String[] x : c.comps) (x[0].equals(c.ph) ? snd : sem).add(exhibit(x[0], x[1], r.base));
            StringBuilder h = new StringBuilder("<p><b>" + c.name + "</b> " + c.py + "</p>");
            int n = 0;
            for (JsonElement d : c.defs) h.append("<p>").append(++n).append(". [").append(str("natures", d.getAsJsonArray().get(0).getAsString())).append("] ").append(d.getAsJsonArray().get(1).getAsString()).append("</p>");
            return m("characterId", new ArrayList<>(BY_NAME.keySet()).indexOf(c.name) + 1, "characterCode", c.code, "characterName", c.name, "characterNameTwo", c.trad,
                    "characterMark", c.name, "characterFontLibrary", 0, "simplifiedPinyin", c.py, "characterWrite", write, "characterWriteTwo", media(r.base, "img/write/", c.trad, ".gif"),
                    "characterScene", scene(r.base, c.name), "characterCartoon", cartoon, "characterReal", real,
                    "characterVideoUrls", media(r.base, "video/", c.py, ".mp4"), "characterVideoPics", media(r.base, "img/cover/", c.name, ".png"),
                    "characterAudioWoman", media(r.base, "audio/woman/", c.py, ".wav"), "characterAudioMan", media(r.base, "audio/man/", c.py, ".wav"),
                    "characterInterpretation", h.toString(), "characterTranslation", c.en,
                    "characterStructure", struct, "characterStructureTwo", struct, "characterStructureDiagram", diagram, "characterStructureDiagramTwo", diagram,
                    "characterWordFormation", formation(c), "characterWordFormationTwo", formation(c),
                    "characterExhibitIntend", sem, "characterExhibitIntendTwo", sem, "characterExhibitAudio", snd, "characterExhibitAudioTwo", snd,
                    "isVip", free(c), "isCollect", collected(r.user, c.code), "isLearn", learned(r.user, c.code),
                    "topShow", true, "bottomShow", true, "leftShow", true, "rightShow", true);
        });
        ROUTES.put("word/previewWord", r -> preview(r, entry(r, "wordCode")));
        ROUTES.put("word/downloadWord", r -> {
            Users.User u = r.need();
            Entry e = entry(r, "wordCode");
            String mail = r.s("userEmail", "");
            if (!mail.matches("[^@\\s]+@[^@\\s]+")) throw new Fail(500, "请填写正确的邮箱 (enter a valid email)");
            Map<String, Object> p = preview(r, e);
            String b64 = r.s("imageBase64", "");
            Users.mail(mail, e.name + " " + e.py, sheet(r, e, p), b64.isEmpty() ? null : Base64.getMimeDecoder().decode(b64.substring(b64.indexOf(',') + 1)));
            u.downloadEmail = mail;
            r.msg = String.format(D.getAsJsonObject("titles").getAsJsonObject((String) ((Map<?, ?>) p.get("controlData")).get("languageCode")).get("sent").getAsString(), mail);
            return m("title", e.name);
        });

        ROUTES.put("class/home", r -> {
            List<Map<String, Object>> tutors = new ArrayList<>(), levels = new ArrayList<>();
            for (JsonElement t : D.getAsJsonArray("tutors")) tutors.add(tutor(t.getAsJsonArray(), r.base));
            for (JsonElement l : D.getAsJsonArray("levels")) levels.add(m("levelCode", l.getAsJsonArray().get(0).getAsString(), "levelName", l.getAsJsonArray().get(1).getAsString()));
            return m("levels", levels, "tutors", tutors, "total", tutors.size(), "rows", tutors);
        });
        ROUTES.put("class/tutor/list", r -> {
            String kw = r.s("keyword", "").toLowerCase(Locale.ROOT);
            List<Map<String, Object>> l = new ArrayList<>();
            for (JsonElement t : D.getAsJsonArray("tutors")) {
                JsonArray a = t.getAsJsonArray();
                if (String.join(" ", strings(a)).toLowerCase(Locale.ROOT).contains(kw)) l.add(tutor(a, r.base));
            }
            return m("total", l.size(), "rows", page(l, r.i("pageNum", 1), r.i("pageSize", 20)));
        });
        ROUTES.put("class/tutor", r -> m("tutorInfo", tutor(find("tutors", r.s("tutorId", "")), r.base), "exercises", exercises("", r.s("tutorId", ""), r.base)));
        ROUTES.put("class/level/exercises/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement l : D.getAsJsonArray("levels")) {
                String code = l.getAsJsonArray().get(0).getAsString();
                List<Map<String, Object>> ex = exercises(code, r.s("tutorId", ""), r.base);
                if (!ex.isEmpty()) out.add(m("levelCode", code, "levelName", l.getAsJsonArray().get(1).getAsString(), "exercises", ex));
            }
            return out;
        });
        ROUTES.put("class/exercises/list", r -> {
            List<Map<String, Object>> l = exercises(r.s("levelCode", ""), r.s("tutorId", ""), r.base);
            return m("total", l.size(), "rows", page(l, r.i("pageNum", 1), r.i("pageSize", 20)));
        });
        ROUTES.put("class/exercises/word/list", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Entry e : named(strings(find("exercises", r.s("exercisesId", "")).get(5)))) {
                boolean c = collected(r.user, e.code);
                l.add(m("wordName", e.name, "wordPinyin", e.py, "wordTranslation", e.en, "wordScene", scene(r.base, e.name), "wordCartoon", "", "wordCode", e.code,
                        "wordFontLibrary", 0, "wordCategory", e.cat, "isCollect", c, "liked", c));
            }
            return m("total", l.size(), "rows", page(l, r.i("pageNum", 1), r.i("pageSize", 20)));
        });
    }
}
