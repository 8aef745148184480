"""Rewrites the three forms in the AARs' res that Debian's aapt v1 rejects (see ../shared/BUILD.md)."""
import pathlib, re, sys

for path in pathlib.Path(sys.argv[1]).glob("*/res/*/*.xml"):
    text = path.read_text(encoding="utf-8")
    new = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    new = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", new)
    new = re.sub(r'(<item type="id" name="[^"]*")\s*>\s*</id>', r"\1/>", new)
    new = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', new)
    new = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', new)
    if path.parent.name.startswith("layout"):
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        path.write_text(new, encoding="utf-8")
