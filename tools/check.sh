#!/usr/bin/env bash
# Developers' check: compiles the whole tree (src/main/java, stubs, generated R) with javac into a
# scratch folder and prints the errors in the files under the given paths (all errors without one).
# Run tools/android-build.sh first after a change in res/ (it makes R). Does not touch target/classes.
cd "$(dirname "$0")/.."
[ -s target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
out=$(mktemp -d)
find src/main/java stubs target/generated-sources/r -name '*.java' > "$out/files" 2>/dev/null
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -d "$out/classes" \
  -cp "$(cat target/cp.txt):target/aar-classes" @"$out/files" > "$out/log" 2>&1
python3 - "$out/log" "$@" <<'PY'
import sys, re
log = open(sys.argv[1]).read().splitlines()
prefixes = sys.argv[2:]
blocks, cur = [], None
for line in log:
    m = re.match(r'^(\S+\.java):\d+: error:', line)
    if m:
        cur = [m.group(1), [line]]; blocks.append(cur)
    elif cur is not None and not re.match(r'^\d+ errors?$', line):
        cur[1].append(line)
sel = [b for b in blocks if not prefixes or any(p in b[0] for p in prefixes)]
for b in sel: print("\n".join(b[1]))
print(f"{len(sel)} errors in the given paths, {len(blocks)} in all")
PY
rm -rf "$out"
