#!/usr/bin/env python3
"""Writes each module's flat, locked dependency list into its pom.xml.

Run by hand from the project root when build/deps.txt changes: python3 build/lock.py
Google's POMs don't resolve under Maven's own rules (hard ranges that conflict, AARs named
without <type>aar</type>, Kotlin multiplatform roots), so the closure is computed here the way
Gradle does it: the highest version wins, [x,x] is read as x, a multiplatform root is replaced by
its -android/-jvm child, and the pins in deps.txt force a version. Every artifact is then listed
in the module's pom with its type, its scope and a *:* exclusion, between the LOCK markers.
"""
import os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPO = "https://repo.maven.apache.org/maven2"
CACHE = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))


def vkey(v):
    out = []
    for part in re.split(r"[.\-]", v):
        if part.isdigit():
            out.append((2, int(part), ""))
        else:
            m = re.match(r"([a-zA-Z]+)(\d*)", part)
            word, num = (m.group(1).lower(), int(m.group(2) or 0)) if m else (part, 0)
            rank = {"alpha": -3, "beta": -2, "rc": -1, "m": -4}.get(word, 1 if word else 0)
            out.append((rank, num, word))
    return out + [(0, 0, "")] * (6 - len(out))


def pom_path(g, a, v):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"


def fetch(g, a, v):
    path = os.path.join(CACHE, pom_path(g, a, v))
    if not os.path.exists(path):
        try:
            data = urllib.request.urlopen(f"{REPO}/{pom_path(g, a, v)}", timeout=60).read()
        except Exception as e:
            MISSING[(g, a, v)] = str(e)
            return None
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "wb") as f:
            f.write(data)
    return ET.parse(path).getroot()


MISSING = {}


def text(el, name, default=None):
    x = el.find(NS + name)
    return x.text.strip() if x is not None and x.text else default


POMS = {}


def pom(g, a, v):
    key = (g, a, v)
    if key in POMS:
        return POMS[key]
    root = fetch(g, a, v)
    if root is None:
        return {"version": v, "props": {}, "managed": {}, "deps": [], "packaging": "missing"}
    props, managed = {"project.version": v, "project.groupId": g, "pom.version": v}, {}
    parent = root.find(NS + "parent")
    if parent is not None:
        pp = pom(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"))
        props.update({k: val for k, val in pp["props"].items() if not k.startswith("project.")})
        props["project.parent.version"] = pp["version"]
        managed.update(pp["managed"])
    pe = root.find(NS + "properties")
    if pe is not None:
        for p in pe:
            props[p.tag.replace(NS, "")] = (p.text or "").strip()

    def sub(s):
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
        return s

    dm = root.find(NS + "dependencyManagement/" + NS + "dependencies")
    for d in dm if dm is not None else []:
        managed[(sub(text(d, "groupId")), sub(text(d, "artifactId")))] = sub(text(d, "version"))
    deps = []
    de = root.find(NS + "dependencies")
    for d in de if de is not None else []:
        dg, da = sub(text(d, "groupId")), sub(text(d, "artifactId"))
        scope = text(d, "scope", "compile")
        if scope not in ("compile", "runtime") or text(d, "optional") == "true":
            continue
        dv = sub(text(d, "version")) or managed.get((dg, da))
        if not dv:
            print(f"warning: {g}:{a}:{v} names {dg}:{da} without a version", file=sys.stderr)
            continue
        m = re.match(r"^[\[(]([^,\])]*)", dv)
        if m:
            dv = m.group(1)
        deps.append((dg, da, dv))
    POMS[key] = {"version": v, "props": props, "managed": managed, "deps": deps,
                 "packaging": text(root, "packaging", "jar")}
    return POMS[key]


def kmp_child(g, a, v, deps):
    for suffix in ("-android", "-jvm"):
        for dg, da, dv in deps:
            if dg == g and da == a + suffix:
                return da, dv
    return None


SKIP = set()


def closure(roots, pins):
    """(group, artifact, version, scope, packaging) of every artifact the roots reach."""
    chosen = {}
    for _ in range(30):
        seen, wanted, order, queue = {}, {}, [], list(roots)
        while queue:
            g, a, v, scope = queue.pop(0)
            if (g, a) in SKIP:  # left out with what it needs: a stand-in in stubs/ takes its place
                continue
            v = pins.get((g, a)) or pins.get((g, "*")) or v
            wanted[(g, a)] = max(v, wanted.get((g, a), v), key=vkey)
            if (g, a) in seen and (seen[(g, a)] == "compile" or scope == "test"):
                continue
            if (g, a) not in seen:
                order.append((g, a))
            seen[(g, a)] = scope
            queue.extend((*d, scope) for d in pom(g, a, chosen.get((g, a), v))["deps"])
        grown = {k: max(wanted[k], chosen.get(k, wanted[k]), key=vkey) for k in seen}
        if grown == chosen:
            out = []
            for g, a in order:
                p = pom(g, a, chosen[(g, a)])
                if p["packaging"] == "missing":
                    sys.exit(f"cannot fetch {g}:{a}:{chosen[(g, a)]}: {MISSING[(g, a, chosen[(g, a)])]}")
                packaging = "pom" if kmp_child(g, a, chosen[(g, a)], p["deps"]) else p["packaging"]
                out.append((g, a, chosen[(g, a)], seen[(g, a)], packaging))
            return out
        chosen = grown
    sys.exit("the closure does not settle")


def read_deps():
    sections, cur = {}, None
    for line in open(os.path.join(ROOT, "build/deps.txt")):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("["):
            cur = sections.setdefault(line.strip("[]"), [])
        else:
            cur.append(line)
    return sections


def main():
    sections = read_deps()
    pins = {}
    for line in sections.get("pins", []):
        g, a, v = line.split(":")
        pins[(g, a)] = v
    skip = {tuple(x.split(":")) for x in sections.get("exclude", [])}
    SKIP.update(skip)
    for module in ("wear", "mobile"):
        roots = []
        for sec, scope in ((module, "compile"), (module + "-test", "test")):
            for line in sections.get(sec, []):
                g, a, v = line.split(":")
                roots.append((g, a, v, scope))
        lines = []
        for g, a, v, scope, packaging in closure(roots, pins):
            if (g, a) in skip or packaging == "pom":
                continue
            typ = "aar" if packaging == "aar" else "jar"
            sc = "" if scope == "compile" else "<scope>test</scope>"
            lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>"
                         f"<version>{v}</version><type>{typ}</type>{sc}<exclusions><exclusion>"
                         f"<groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
        path = os.path.join(ROOT, module, "pom.xml")
        src = open(path).read()
        src = re.sub(r"(<!-- LOCK -->\n).*?(\s*<!-- /LOCK -->)",
                     lambda m: m.group(1) + "\n".join(lines) + m.group(2), src, flags=re.S)
        open(path, "w").write(src)
        print(f"{module}: {len(lines)} dependencies")


if __name__ == "__main__":
    main()
