#!/usr/bin/env python3
"""Finds the sources that compile: compiles every candidate with javac (no sourcepath), drops each
file that has an error, repeats until clean.
Usage: fixpoint.py CLASSPATH OUTDIR ROOT... ; prints the excluded files (paths as found under the
roots); writes OUTDIR/errors.txt (each excluded file's errors, from the round that dropped it) and
compiles the rest into OUTDIR/classes."""
import subprocess, sys, os, re
cp, out = sys.argv[1], sys.argv[2]
roots = sys.argv[3:]
files = []
for r in roots:
    for d, _, fs in os.walk(r):
        for f in fs:
            if f.endswith(".java") and not re.search(r"\.\d+\.java$", f):
                files.append(os.path.join(d, f))
cand = set(files)
os.makedirs(out, exist_ok=True)
errlog = open(os.path.join(out, "errors.txt"), "w")
rnd = 0
while True:
    rnd += 1
    errlog.write(f"=== round {rnd}: {len(cand)} files" + (" (round 1: every file's own errors; a file first failing in a later round only misses classes that were left out)" if rnd == 1 else " (errors only because classes above were left out)") + "\n")
    with open(out + "/args", "w") as a:
        a.write("\n".join(sorted(cand)))
    p = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-proc:none", "-implicit:none",
                        "-encoding", "UTF-8", "-d", out + "/classes", "-cp", cp, "@" + out + "/args"],
                       capture_output=True, text=True)
    bad = set()
    cur = None
    for line in p.stderr.splitlines():
        m = re.match(r"^(\S+\.java):\d+: error", line)
        if m:
            cur = m.group(1)
            bad.add(cur)
        if cur and not line.startswith("Note:"):
            errlog.write(line + "\n")
    if p.returncode == 0 or not bad:
        if p.returncode != 0:
            print(p.stderr[-3000:], file=sys.stderr)
        break
    print(f"{len(cand)} files, {len(bad)} with errors", file=sys.stderr)
    cand -= bad
for f in sorted(set(files) - cand):
    print(f)
