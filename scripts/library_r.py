"""Writes each library's R.java from its own R.txt with the values of the linked R.txt.
Usage: library_r.py LINKED_R_TXT OUT_DIR package:R.txt..."""
import collections, os, sys

final = {}
for line in open(sys.argv[1]):
    kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
    final[(rtype, name)] = (kind, value)
out = sys.argv[2]
for spec in sys.argv[3:]:
    pkg, rtxt = spec.split(":", 1)
    classes = collections.defaultdict(list)
    for line in open(rtxt):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) < 4:
            continue
        rtype, name = parts[1], parts[2]
        if (rtype, name) in final:
            kind, value = final[(rtype, name)]
            classes[rtype].append(f"    public static {'int[]' if kind == 'int[]' else 'int'} {name} = {value};")
    d = os.path.join(out, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write(f"package {pkg};\npublic final class R {{\n")
        for rtype, fields in classes.items():
            f.write(f"  public static final class {rtype} {{\n" + "\n".join(fields) + "\n  }\n")
        f.write("}\n")
