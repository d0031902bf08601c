#!/usr/bin/env python3
"""set-excludes.py POM MARKER < list : writes the files of the list (paths under a source root) as
the sorted exclude list between <!-- MARKER-BEGIN --> and <!-- MARKER-END --> of POM."""
import sys, re
pom, marker = sys.argv[1], sys.argv[2]
def rel(l):
    l = l.strip()
    for pre in ("src/main/java/", "src/test/java/", "stubs/"):
        if l.startswith(pre):
            return l[len(pre):]
    return l
names = sorted(set(rel(l) for l in sys.stdin if l.strip()))
s = open(pom).read()
body = "".join(f"            <exclude>{n}</exclude>\n" for n in names)
s = re.sub(r"(<!-- %s-BEGIN -->\n).*?(<!-- %s-END -->)" % (marker, marker),
           lambda m: m.group(1) + body + m.group(2), s, flags=re.S)
open(pom, "w").write(s)
print(len(names), "excluded", file=sys.stderr)
