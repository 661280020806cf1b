-- The sample table of the pub layers (pub.RemoteLayer queryDB, getTree): a machine's parts tree.
-- group_no 0 marks a row that the tree leaves out.
CREATE TABLE parts (item_id INTEGER NOT NULL PRIMARY KEY, parent_id INTEGER NOT NULL, group_no INTEGER NOT NULL, name VARCHAR(40), created TIMESTAMP);
INSERT INTO parts VALUES (1, 0, 1, 'Machine', '2003-01-15 10:00:00');
INSERT INTO parts VALUES (2, 1, 1, 'Gearbox', '2003-06-01 10:00:00');
INSERT INTO parts VALUES (3, 1, 1, 'Motor', '2004-02-10 10:00:00');
INSERT INTO parts VALUES (4, 2, 1, 'Gear wheel', '2004-03-20 10:00:00');
INSERT INTO parts VALUES (5, 2, 0, 'Gearbox manual', '2004-04-01 10:00:00');
INSERT INTO parts VALUES (6, 3, 1, 'Motor shaft', '2005-01-05 10:00:00');
INSERT INTO parts VALUES (7, 4, 1, 'Gear tooth', '2005-07-30 10:00:00');
