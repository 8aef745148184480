"""Recomputes the pom's list of first-commit files that don't compile yet.

Run from the checkout after `mvn -B generate-sources` (it needs target/classes and the R classes): compiles
src/main/java with stubs/java and the R classes, leaves out each file with an error until the rest compiles,
and writes that list into the pom's compiler <excludes>.
"""
import os, re, subprocess, tempfile

subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                "-Dmdep.outputFile=target/classpath.txt"], check=True, stdout=subprocess.DEVNULL)
cp = ":".join(p for p in open("target/classpath.txt").read().strip().split(":") if not p.endswith(".aar"))
cp += ":target/classes"
# Classes an earlier build compiled from the project's own files would hide a file that no longer compiles.
for own in sorted({os.path.dirname(os.path.relpath(f, "src/main/java")) for f in
                   subprocess.run(["find", "src/main/java", "-name", "*.java"], capture_output=True,
                                  text=True).stdout.split()}):
    subprocess.run(["rm", "-rf", os.path.join("target/classes", own)])
find = lambda *dirs: sorted(subprocess.run(["find", *dirs, "-name", "*.java"], capture_output=True,
                                           text=True).stdout.split())
sources, extra = find("src/main/java"), find("target/generated-sources/r", "stubs/java")
excluded = {f for f in sources if re.search(r"\.\d+\.java$", f)}
out = tempfile.mkdtemp()
while True:
    with open("target/sources.txt", "w") as f:
        f.write("\n".join([s for s in sources if s not in excluded] + extra))
    r = subprocess.run(["javac", "-proc:none", "-nowarn", "--release", "11", "-Xmaxerrs", "100000", "-d", out,
                        "-cp", cp, "@target/sources.txt"], capture_output=True, text=True)
    bad = set(re.findall(r"^(src/main/java/\S+\.java):\d+: error", r.stderr, re.M))
    if not bad:
        if r.returncode:
            raise SystemExit(r.stderr[-5000:])
        break
    excluded |= bad
pom = open("pom.xml").read()
lines = "".join(f"            <exclude>{e[len('src/main/java/'):]}</exclude>\n" for e in sorted(excluded))
pom = re.sub(r"(<excludes>\n).*?(\s*</excludes>)", lambda m: m.group(1) + lines.rstrip("\n") + m.group(2),
             pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(sources) - len(excluded)} of {len(sources)} files compile; {len(excluded)} left out")
